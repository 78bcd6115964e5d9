/*
 * Plays levels through GameTestBase's shots and checks aiming, arrow flight, bursts worth 30
 * points each, stars from arrows left over, stored scores, bombs, rising balloons and how every
 * level is built. For rising balloons, shootRising seeds Define.rand and aims ahead. It samples
 * each target 0.1 s apart to get its speed, refines the angle over several passes, and keeps only
 * angles that clearOfBombs finds free of every bomb along the flight.
 */
package galsavio.balloon_shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayTest extends GameTestBase {

	/**
	 * The test fails if the Game has no Bow child.
	 */
	private static Bow bow(Game game) {
		for (CCNode child : game.getChildren())
			if (child instanceof Bow)
				return (Bow) child;
		throw new AssertionError("no bow");
	}

	@Test
	public void aDragAimsTheBowAndTheReleaseShootsOneArrowThatBurstsABalloon() {
		Game game = startLevel(1);
		Bow bow = bow(game);
		touch(MotionEvent.ACTION_DOWN, 110, 122.57f);
		// A drag to (200, 0) lies about 86° below the line from the bow at (210, 140), yet the bow
		// reads -75.
		touch(MotionEvent.ACTION_MOVE, 200, 0);
		assertEquals(-75, bow.player.getRotation(), 0.01);
		touch(MotionEvent.ACTION_MOVE, 110, 122.57f);
		// The drag at (110, 122.57) is 100 left and 17.43 below the bow, and atan(17.43 / 100)
		// gives 9.89°. This is the same point shootAt picks for aiming at (755, 235).
		assertEquals(-9.89, bow.player.getRotation(), 0.05);
		touch(MotionEvent.ACTION_UP, 110, 122.57f);

		assertEquals(1, game.arrows_list.size());
		Arrow arrow = (Arrow) game.arrows_list.get(0);
		assertEquals(-9.89, arrow.arrow.getRotation(), 0.05);
		CCSprite dot = null;
		for (CCNode child : game.getChildren())
			if (dot == null && child.toString().contains("\"dot "))
				dot = (CCSprite) child;
		// The trail's first dot starts transparent and is fully shown 0.05 s into the flight.
		assertEquals(0, dot.getOpacity());
		idle(0.05);
		assertEquals(255, dot.getOpacity());
		shootAt(755, 235);
		// A second release while the first arrow is still flying leaves just one arrow in the
		// list.
		assertEquals(1, game.arrows_list.size());

		assertTrue(runUntil(() -> Constants.score == 30, 2));
		assertTrue(find(game, "mango_yellow_burst.png") != null || find(game, "mango_red_burst.png") != null
				|| find(game, "mango_green_burst.png") != null || find(game, "mango_blue_burst.png") != null
				|| find(game, "mango_pink_burst.png") != null);
		assertEquals(Integer.valueOf(R.raw.burst),
				SoundEngine.sharedEngine().playedEffects.get(SoundEngine.sharedEngine().playedEffects.size() - 1));
		assertEquals(2, game._targets.size());
		idle(0.3);
		// Level 1 shows four arrow icons once the burst is over.
		assertEquals(4, count(game, "arrow_icon.png"));
	}

	/**
	 * Unlike find, which stops at the first match, this counts every node in the subtree that
	 * shows the image.
	 */
	private static int count(CCNode root, String image) {
		int n = root.toString().contains("\"" + image + "\"") ? 1 : 0;
		for (CCNode child : root.getChildren())
			n += count(child, image);
		return n;
	}

	private static int prefInt(String key) {
		// Returns -1 when the key is unset, so a missing write fails the checks below.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1);
	}

	/**
	 * Misses go over the top at y 475, and the three balloons of level 1 sit at y 115, 235 and 355
	 * in the column at x 755.
	 */
	private void clearLevelOne(int misses) {
		for (int i = 0; i < misses; i++)
			shootAndWait(755, 475);
		for (float y : new float[] { 115, 235, 355 })
			shootAndWait(755, y);
		assertTrue(runUntil(() -> screen() instanceof Level_Completed, 1));
	}

	@Test
	public void aWonLevelShowsItsStarsAndNextLoadsTheNextLevelWithBonusArrows() throws Exception {
		startLevel(1);
		clearLevelOne(0);
		idle(0.6);
		// A tap 0.6 s in does nothing yet. The next button answers only after the star animation
		// has had its two seconds.
		tap(270, 150);
		assertTrue(screen() instanceof Level_Completed);
		idle(2);
		assertEquals(3, count(screen(), "star_1.png") + count(screen(), "star_2.png") + count(screen(), "star_3.png"));
		assertNotNull(find(screen(), "bonus.png"));
		// No misses leaves two of level 1's five arrows, which gives three stars and unlocks level
		// 2.
		assertEquals(3, prefInt("level_1_stars"));
		assertEquals(2, prefInt("cleared_level"));

		tap(270, 150);
		assertTrue(screen() instanceof Loading);
		idle(0.5);
		float filled = Constants.progressBar.getPercentage();
		// Halfway through loading, the bar must sit between 20 and 80 percent.
		assertTrue(filled > 20 && filled < 80);
		assertTrue(runUntil(() -> screen() instanceof Game, 1.5));
		assertEquals(0, scenesBelow());
		Game next = (Game) screen();
		assertEquals(2, Constants.level_number);
		assertEquals(7, count(next, "arrow_icon.png"));
		// Level 2 opens with two gift arrows, and the first shot uses one of them.
		assertEquals(2, count(next, "arrow_gift.png"));
		shootAt(755, 475);
		idle(0.3);
		assertEquals(1, count(next, "arrow_gift.png"));
	}

	@Test
	public void starsFollowTheArrowsLeftAndReplayOrBackLeaveTheResult() {
		startLevel(1);
		clearLevelOne(2);
		idle(1.5);
		// Two misses use all five arrows and earn one star. One miss leaves one arrow and earns
		// two.
		assertEquals(1, count(screen(), "star_1.png") + count(screen(), "star_2.png") + count(screen(), "star_3.png"));
		assertEquals(1, prefInt("level_1_stars"));

		// On the completed screen, (400, 150) replays the level and (530, 150) returns to the
		// menu.
		tap(400, 150);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		assertEquals(1, Constants.level_number);
		clearLevelOne(1);
		idle(2);
		assertEquals(2, prefInt("level_1_stars"));
		tap(530, 150);
		assertTrue(screen() instanceof MenuMain);
	}

	private static int storedScore() {
		// Expects exactly one stored row and reads its score from column 2.
		Constants.st.openDatabase();
		Cursor rows = Constants.st.getAllRecords();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		int score = rows.getInt(2);
		rows.close();
		return score;
	}

	@Test
	public void aLostLevelStoresTheScoreAndPlayAgainReplaysIt() {
		startLevel(1);
		loseLevelOne(1);
		assertEquals(30, storedScore());
		tap(400, 240);
		assertTrue(screen() instanceof Loading);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		assertEquals(1, Constants.level_number);
		assertEquals(3, ((Game) screen())._targets.size());
	}

	@Test
	public void theStoredScoreOnlyEverRises() {
		startLevel(1);
		loseLevelOne(1);
		tap(400, 240);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		loseLevelOne(2);
		assertEquals(60, storedScore());
		// After scores of 30 then 60, a later 30 leaves the single row at 60. The tap at (400,
		// 170) on the failed screen leads to the menu.
		tap(400, 170);
		assertTrue(screen() instanceof MenuMain);
		chooseLevel(1);
		loseLevelOne(1);
		assertEquals(60, storedScore());
	}

	@Test
	public void hittingABombSetsItOffAndLosesTheLevel() {
		// Level 13 is the first with bombs, and this shot at (590, 240) hits one, which plays the
		// blast effect and fails the level.
		Game game = startLevel(13);
		shootAt(590, 240);
		assertTrue(runUntil(() -> find(game, "explosion 2.png") != null, 1));
		assertEquals(Integer.valueOf(R.raw.blast),
				SoundEngine.sharedEngine().playedEffects.get(SoundEngine.sharedEngine().playedEffects.size() - 1));
		assertTrue(runUntil(() -> screen() instanceof Level_Failed, 1));
	}

	/**
	 * Shoots the first toHit rising balloons, each where it will be when the arrow gets there,
	 * on a path that meets no bomb on its way.
	 */
	private void shootRising(Game game, int toHit) {
		// Works on a copy of the first toHit targets and stops early once the game screen is gone.
		List<Balloon> targets = new ArrayList<>(game._targets.subList(0, toHit));
		while (!targets.isEmpty() && screen() == game) {
			Balloon b = targets.get(0);
			if (b.isblasted || b.balloon_out_of_the_screen) {
				targets.remove(0);
				continue;
			}
			float y0 = b.balloon.getPosition().y;
			List<Float> bombs0 = new ArrayList<>();
			for (Bomb bomb : (List<Bomb>) game.bomb_list)
				bombs0.add(bomb.bomb.getPosition().y);
			idle(0.1);
			// v is the balloon's vertical speed in units per second, from two samples 0.1 s apart.
			float bx = b.balloon.getPosition().x, by = b.balloon.getPosition().y, v = (by - y0) / 0.1f;
			// Waits, resampling, while an arrow is still flying or the balloon is outside y 20 to
			// 300.
			if (Constants.arrow_move_finished || by < 20 || by > 300)
				continue;
			// Tries the balloon's centre first, then 8 above, 8 below and 12 below, and stops at
			// the first angle whose path is clear of bombs.
			for (float aim : new float[] { 0, -8, 8, -12 }) {
				double angle = Math.atan2(by + aim - 140, bx - 210);
				for (int i = 0; i < 6; i++) {
					double realX = 210 + Math.cos(angle) * Define.arrow_distance;
					double realY = 140 + Math.sin(angle) * Define.arrow_distance;
					// Estimates the flight time from the release point arrow_distance along the
					// angle, scaled by how much of the horizontal distance that point covers. It
					// then re-aims at where the balloon will be after that time, and six passes
					// settle the angle.
					double flight = Math.hypot(realX, realY) / Define.ARROW_SPEED * (bx - 210) / (realX - 210);
					angle = Math.atan2(by + aim + v * flight - 140, bx - 210);
				}
				if (clearOfBombs(game, bombs0, angle)) {
					// shootAt takes a target point, so the angle becomes the point on the
					// balloon's column x where tan(angle) puts it.
					shootAt(bx, (float) (140 + Math.tan(angle) * (bx - 210)));
					runUntil(() -> !Constants.arrow_move_finished, 2);
					break;
				}
			}
		}
	}

	/** Whether an arrow shot now at that angle keeps clear of every bomb all along its flight. */
	private static boolean clearOfBombs(Game game, List<Float> bombs0, double angle) {
		// Moves the arrow linearly from the bow at t = 0 to (realX, realY) at t = flight, in 4 ms
		// steps. Each bomb's y runs ahead using the speed from its own sample 0.1 s earlier, plus
		// 0.02 s.
		double realX = 210 + Math.cos(angle) * Define.arrow_distance;
		double realY = 140 + Math.sin(angle) * Define.arrow_distance;
		double flight = Math.hypot(realX, realY) / Define.ARROW_SPEED;
		for (int i = 0; i < game.bomb_list.size(); i++) {
			Bomb bomb = (Bomb) game.bomb_list.get(i);
			float x = bomb.bomb.getPosition().x, y = bomb.bomb.getPosition().y;
			double v = (y - bombs0.get(i)) / 0.1;
			// Bombs no longer attached to a parent are skipped. bombs0 must be in the same order
			// as bomb_list.
			for (double t = 0; bomb.bomb.getParent() != null && t <= flight; t += 0.004) {
				double ax = 210 + (realX - 210) * t / flight, ay = 140 + (realY - 140) * t / flight;
				double bombY = y + v * (t + 0.02);
				// Compares the arrow's box, 40 wide behind its tip and 6 tall below it, with the
				// bomb's box of about 19 by 19 around its centre. Any overlap rejects the angle.
				if (ax - 40 < x + 9 && x - 10 < ax && ay - 6 < bombY + 9 && bombY - 10 < ay)
					return false;
			}
		}
		return true;
	}

	private Game startSeededLevel(int n) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("cleared_level", n).commit();
		start();
		// Seeding after start and before the level is built gives each run the same board.
		Define.rand = new Random(7);
		return chooseLevel(n);
	}

	@Test
	public void risingBalloonsForgiveTwoMissesButNotThree() {
		Game game = startSeededLevel(25);
		// Level 25's first balloon starts below the screen and rises.
		assertTrue(((Balloon) game._targets.get(0)).balloon.getPosition().y < 0);
		shootRising(game, 8);
		assertTrue(runUntil(() -> screen() instanceof Level_Completed, 35));
		// Hitting eight completes the level at 240 points, while hitting seven fails it at 210.
		assertEquals(8 * 30, Constants.score);
		idle(3);
		tap(400, 150);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		shootRising((Game) screen(), 7);
		assertTrue(runUntil(() -> screen() instanceof Level_Failed, 35));
		assertEquals(7 * 30, Constants.score);
	}

	@Test
	public void winningTheLastLevelCongratulatesAndPlayAgainReplaysIt() {
		Game game = startSeededLevel(32);
		shootRising(game, 10);
		assertTrue(runUntil(() -> screen() instanceof Congratulations, 35));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("game_completed", false));
		assertTrue(prefInt("level_32_stars") >= 1);
		idle(3);
		// On the congratulations screen, (320, 150) replays level 32.
		tap(320, 150);
		assertTrue(runUntil(() -> screen() instanceof Game, 2.5));
		assertEquals(32, Constants.level_number);
	}

	@Test
	public void everyLevelBuildsItsBoard() {
		start();
		// Builds each level's Game directly, without the menu. Every level must have targets, and
		// exactly the levels from 13 on must have bombs.
		for (int level = 1; level <= Constants.MAX_LEVELS; level++) {
			Constants.level_number = level;
			Game game = new Game(level);
			assertTrue(game._targets.size() > 0);
			assertEquals(level >= 13, game.bomb_list.size() > 0);
		}
	}
}
