package galsavio.balloon_shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends GameTestBase {

	@Test
	public void startOpensTheMainMenuWithTheSavedMusicAndTheLowestScore() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("music", false).commit();
		GameDatabase scores = new GameDatabase(RuntimeEnvironment.getApplication());
		scores.openDatabase();
		scores.insertValues("score", 300);
		scores.insertValues("score", 120);
		scores.closeDatabase();

		start();

		assertTrue(screen() instanceof MenuMain);
		assertEquals(400, Constants.mang.getPosition().x, 0.5);
		CCNode menu = ((MenuMain) screen()).screenMenu;
		assertEquals(380, menu.getChildren().get(0).getPosition().x, 0.5);
		assertEquals(420, menu.getChildren().get(1).getPosition().x, 0.5);
		SoundEngine sound = SoundEngine.sharedEngine();
		assertTrue(sound.soundPaused);
		assertEquals(0, sound.soundVolume, 0);
		assertEquals(120, Constants.lowScore);
		assertEquals(2, Constants.rowId);
	}
}
