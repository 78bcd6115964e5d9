package galsavio.balloon_shoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as a user would and drives it: touches on the engine's view, time on the main
 * looper. Statics live on between tests in one JVM, so each test leaves them as a new process has
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	protected GameActivity start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(2);
		return activity;
	}

	@After
	public void resetProcess() {
		CCDirector.sharedDirector().end();
		SoundEngine.purgeSharedEngine();
		Constants.clear_all();
		Constants.second_images_load = false;
		Constants.arrow_move_finished = false;
		Constants.level_number = 1;
		GameActivity.adCount = 0;
		GameActivity.timeCompleted = false;
	}

	protected static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** The layer the running scene shows. */
	protected static CCNode screen() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		return scene.getChildren().get(scene.getChildren().size() - 1);
	}

	/** How many scenes the director keeps under the running one. */
	protected static int scenesBelow() throws ReflectiveOperationException {
		Field scenes = CCDirector.class.getDeclaredField("scenes");
		scenes.setAccessible(true);
		return ((Collection<?>) scenes.get(CCDirector.sharedDirector())).size();
	}

	/** Unlocks levels up to n, starts the game and taps level n on the level select. */
	protected Game startLevel(int n) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("cleared_level", n).commit();
		start();
		return chooseLevel(n);
	}

	/** From the main menu: Play, then level n on the level select. */
	protected Game chooseLevel(int n) {
		idle(1.5);
		tap(300, 190);
		idle(0.5);
		LevelButton button = (LevelButton) ((LevelPage) screen()).btns_list.get(n - 1);
		int page = (int) (button.x / Define.SCREEN_WIDTH);
		for (int i = 0; i < page; i++)
			tap(450, 40);
		tap(button.x - page * Define.SCREEN_WIDTH, button.y);
		return (Game) screen();
	}

	/** Drags left of the bow so that it aims at (x, y), and releases: one shot. */
	protected void shootAt(float x, float y) {
		float bowX = 210, bowY = 140;
		float dragX = bowX - 100, dragY = bowY - 100 * (y - bowY) / (x - bowX);
		touch(MotionEvent.ACTION_DOWN, dragX, dragY);
		touch(MotionEvent.ACTION_MOVE, dragX, dragY);
		touch(MotionEvent.ACTION_UP, dragX, dragY);
	}

	/** One shot, then frames until its flight has ended. */
	protected void shootAndWait(float x, float y) {
		shootAt(x, y);
		runUntil(() -> !Constants.arrow_move_finished, 2);
	}

	/** Plays level 1 with that many hits and misses the rest, to its Level_Failed screen. */
	protected void loseLevelOne(int hits) {
		for (int i = 0; i < 5; i++)
			shootAndWait(755, i < hits ? 115 + 120 * i : 475);
		if (!runUntil(() -> screen() instanceof Level_Failed, 1))
			throw new AssertionError("not lost: " + screen());
		idle(1);
	}

	/** Lets frames run until the condition holds, for at most the given seconds. */
	protected static boolean runUntil(BooleanSupplier condition, double seconds) {
		for (int frame = 0; frame < seconds * 60; frame++) {
			if (condition.getAsBoolean())
				return true;
			idle(1 / 60.0);
		}
		return condition.getAsBoolean();
	}

	/** The image a sprite shows, "null" for a label. */
	protected static String image(CCNode sprite) {
		return String.valueOf(((CCSprite) sprite).getTexture());
	}

	/** The first node under root (itself included) showing that image or text, or null. */
	protected static CCNode find(CCNode root, String shown) {
		if (root.toString().contains("\"" + shown + "\"") || root.toString().contains("'" + shown + "'"))
			return root;
		for (CCNode child : root.getChildren()) {
			CCNode found = find(child, shown);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A touch on the view at scene coordinates (y up), pressed and released in place. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.1);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, Define.SCREEN_HEIGHT - y, 0);
		activity.getWindow().getDecorView().findViewById(android.R.id.content).dispatchTouchEvent(event);
		event.recycle();
	}
}
