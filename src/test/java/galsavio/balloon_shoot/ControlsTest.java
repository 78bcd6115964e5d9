/*
 * Drives the controls and moves between screens through GameTestBase. It covers the sound toggles
 * inside a level, pause and resume, leaving and returning to the app, the back key on each screen,
 * when interstitials show, and the home-screen widget. Each test taps at scene coordinates or
 * fires the shots, then checks the statics on Constants and GameActivity, the saved preferences,
 * the recorded SoundEngine state and the director's scene stack.
 */
package galsavio.balloon_shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import java.security.Permission;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ControlsTest extends GameTestBase {

	/**
	 * The default of true means an unset key reads as on, so assertFalse proves the toggle really
	 * wrote false.
	 */
	private static boolean pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, true);
	}

	@Test
	public void musicAndEffectTogglesInALevelAreSavedAndHonoured() {
		startLevel(1);
		SoundEngine sound = SoundEngine.sharedEngine();
		// The music toggle sits at (764, 441) and the effects toggle at (694, 441), both inside a
		// level.
		tap(764, 441);
		assertTrue(sound.soundPaused);
		assertEquals(0, sound.soundVolume, 0);
		assertEquals("bg sound off.png", image(Constants.bg_sound_options_texture));
		assertFalse(pref("music"));
		tap(694, 441);
		assertEquals("sound effects off.png", image(Constants.sound_options_texture));
		assertFalse(pref("sound"));
		// Counting the played effects before a hit and after it shows that, with effects off, a
		// balloon scoring 30 adds no effect.
		int effects = sound.playedEffects.size();
		shootAndWait(755, 235);
		assertEquals(30, Constants.score);
		assertEquals(effects, sound.playedEffects.size());

		// A second tap on the music toggle restarts the background track, looping, and writes true
		// back.
		tap(764, 441);
		assertEquals(R.raw.bgmusic, sound.soundId);
		assertTrue(sound.soundLooping);
		assertFalse(sound.soundPaused);
		assertEquals("bg sound on.png", image(Constants.bg_sound_options_texture));
		assertTrue(pref("music"));

		// Back opens the pause screen, where (400, 160) leads to the main menu, which keeps
		// effects off and music on as the level left them.
		activity.onBackPressed();
		tap(400, 160);
		assertTrue(screen() instanceof MenuMain);
		assertFalse(Constants.isSoundOn);
		assertTrue(Constants.isMusicOn);
		assertFalse(sound.soundPaused);
	}

	@Test
	public void backPausesALevelAndResumeReturnsToItAsItWas() throws Exception {
		Game game = startLevel(1);
		shootAndWait(755, 235);
		activity.onBackPressed();
		assertTrue(screen() instanceof PauseGame);
		// The tap at (400, 250) resumes the same Game object, with two balloons and the score of
		// 30 intact.
		tap(400, 250);
		assertSame(game, screen());
		assertEquals(2, game._targets.size());
		assertEquals(30, Constants.score);
		shootAndWait(755, 115);
		assertEquals(60, Constants.score);
		activity.onBackPressed();
		tap(400, 160);
		assertTrue(screen() instanceof MenuMain);
		// The stack under the menu must be empty after leaving a paused level, both times.
		assertEquals(0, scenesBelow());
		chooseLevel(1);
		activity.onBackPressed();
		activity.onBackPressed();
		assertTrue(screen() instanceof MenuMain);
		assertEquals(0, scenesBelow());
	}

	@Test
	public void leavingALevelShowsContinueThenResumeOrRestart() throws Exception {
		Game game = startLevel(1);
		shootAt(755, 235);
		// Waiting a tenth of a second gets the arrow into flight, so its frozen x can be compared
		// after a second of pause.
		idle(0.1);
		Arrow arrow = (Arrow) game.arrows_list.get(0);
		float x = arrow.arrow.getPosition().x;
		controller.pause();
		assertTrue(screen() instanceof Continue_Page);
		idle(1);
		assertEquals(x, arrow.arrow.getPosition().x, 0);
		controller.resume();
		// The tap at (400, 290) resumes the game, and the arrow then finishes its flight and
		// scores within a second. The tap at (400, 190) restarts instead, with a new Game and all
		// three balloons.
		tap(400, 290);
		assertSame(game, screen());
		assertTrue(runUntil(() -> Constants.score == 30, 1));

		controller.pause();
		controller.resume();
		tap(400, 190);
		idle(0.1);
		assertTrue(screen() instanceof Game);
		assertEquals(3, ((Game) screen())._targets.size());
		assertEquals(0, scenesBelow());
	}

	/** Stands for the end of the process: System.exit is refused with its status. */
	private static final class ExitCalled extends SecurityException {
		/**
		 * The status passed to System.exit, expected to be 1.
		 */
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Test
	public void backGoesToTheMenuFromEachScreenAndTheMenuEndsTheGame() {
		start();
		tap(300, 190);
		idle(0.5);
		assertTrue(screen() instanceof LevelPage);
		activity.onBackPressed();
		assertTrue(screen() instanceof MenuMain);
		idle(1.5);
		tap(500, 190);
		idle(0.5);
		assertTrue(screen() instanceof Settings);
		activity.onBackPressed();
		assertTrue(screen() instanceof MenuMain);

		chooseLevel(1);
		loseLevelOne(0);
		// The tap at (400, 240) on the failed screen is play again. Back during Loading leaves the
		// loading screen in place, and the game still arrives.
		tap(400, 240);
		activity.onBackPressed();
		assertTrue(screen() instanceof Loading);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		loseLevelOne(0);
		activity.onBackPressed();
		assertTrue(screen() instanceof MenuMain);

		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so System.exit cannot end the test JVM. The empty checkPermission lets
		// every other check pass, including the restore in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.onBackPressed();
			// Reached only if back on the menu returned without calling System.exit.
			throw new AssertionError("the game went on");
		} catch (ExitCalled e) {
			assertEquals(1, e.status);
		} finally {
			System.setSecurityManager(before);
		}
		// These hold after the exception came out of System.exit, so the exit path cleared them
		// before its call.
		assertNull(Constants.mang);
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertTrue(activity.isFinishing());
	}

	private void loseAndPlayAgain() {
		loseLevelOne(0);
		tap(400, 240);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
	}

	@Test
	public void anInterstitialFollowsTheFirstResultThenOnlyOnceTheCountdownHasRunOut() {
		startLevel(1);
		loseAndPlayAgain();
		// The first result shows an ad and loads the next one. The second, before the 80 s
		// countdown, shows none. Once the countdown is over, the third shows one and starts it
		// again.
		assertEquals(1, GameActivity.adCount);
		assertTrue(GameActivity.gameInterstitial.isLoaded());
		loseAndPlayAgain();
		assertEquals(1, GameActivity.adCount);
		idle(80);
		assertTrue(GameActivity.timeCompleted);
		loseAndPlayAgain();
		assertEquals(2, GameActivity.adCount);
		assertFalse(GameActivity.timeCompleted);
	}

	@Test
	public void theWidgetButtonOpensTheGame() {
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// Robolectric builds the widget's views, so a click on its button can be checked for the
		// activity intent it starts.
		int id = shadowOf(widgets).createWidget(WatchWidget.class, R.layout.widget_layout);
		View button = shadowOf(widgets).getViewFor(id).findViewById(R.id.launch_btn);
		assertNotNull(button);
		button.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
	}
}
