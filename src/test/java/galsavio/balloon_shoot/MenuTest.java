/*
 * Checks the main menu and the pages it leads to. It covers the state at launch from saved
 * preferences and stored scores, the icons that open pages or the share dialog, the settings
 * dialogs, and the level select pages. Any state the game reads at start, whether preferences,
 * score rows or installed share apps, is written before start(), so the launch sees it as a real
 * user's device would.
 */
package galsavio.balloon_shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor3B;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class MenuTest extends GameTestBase {

	@Test
	public void startOpensTheMainMenuWithTheSavedMusicAndTheLowestScore() {
		// Music saved as off must leave the engine paused at volume 0 from the first screen.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("music", false).commit();
		GameDatabase scores = new GameDatabase(RuntimeEnvironment.getApplication());
		scores.openDatabase();
		// Two rows, 300 and 120, are stored, so the launch must pick 120 as the lowest score, and
		// rowId reads 2.
		scores.insertValues("score", 300);
		scores.insertValues("score", 120);
		scores.closeDatabase();

		start();

		assertTrue(screen() instanceof MenuMain);
		// After the two seconds start() waits, the centre piece is at x 400, half the 800-wide
		// screen, and the two menu items sit 20 either side of it.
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

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks the next page
	 * opened. It fails unless that page was opened as a view intent.
	 */
	private String nextViewed() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void menuIconsOpenTheirPages() {
		start();
		// Without the page's app installed, the icon at (745, 450) opens a web link. Once the
		// package is registered, the same tap opens the app's own page scheme instead.
		tap(745, 450);
		assertTrue(nextViewed().startsWith("https://www.facebook.com/"));
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		tap(745, 450);
		assertTrue(nextViewed().startsWith("fb://page/"));
		// The tap at (220, 50) opens the developer's store listing, and the one at (400, 50) opens
		// this game's store page.
		tap(220, 50);
		assertTrue(nextViewed().contains("apps/developer?id="));
		tap(400, 50);
		assertEquals("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot", nextViewed());
	}

	private static void addShareApp(ShadowPackageManager pm, String pkg, String label) {
		ComponentName name = new ComponentName(pkg, pkg + ".Share");
		pm.addActivityIfNotPresent(name).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		pm.addIntentFilterForActivity(name, filter);
	}

	@Test
	public void shareSendsTheStoreLinkToThePickedApp() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		addShareApp(pm, "com.whatsapp", "WhatsApp");
		addShareApp(pm, "com.example.notes", "Notes");
		addShareApp(pm, "org.telegram.messenger", "Telegram");
		start();

		tap(580, 50);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listAppShare);
		// The adapter lists only two of the three registered apps, with the third registered one
		// at position 1.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Telegram", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertTrue(((android.widget.ImageView) row.findViewById(R.id.item_logo)).getDrawable() != null);
		// Clicking that row must send plain text with the store link, addressed straight to the
		// chosen app's component.
		list.performItemClick(row, 1, 0);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(new ComponentName("org.telegram.messenger", "org.telegram.messenger.Share"), sent.getComponent());
		assertEquals("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsShowsHowToPlayAndCredits() throws Exception {
		start();
		tap(500, 190);
		idle(0.5);
		assertTrue(screen() instanceof Settings);
		// Settings replaces the menu instead of stacking on it, so no scene stays below.
		assertEquals(0, scenesBelow());
		int transparent = activity.getResources().getColor(R.color.dialog_transparent_color);

		// The label tapped at (400, 330) greys while its dialog is open and turns white again when
		// the dialog's back button closes it.
		tap(400, 330);
		assertEquals(ccColor3B.ccGRAY, Constants.howToPlay.getColor());
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(transparent, ((ColorDrawable) help.getWindow().getDecorView().getBackground()).getColor());
		TextView text = help.findViewById(R.id.how_to_play_text);
		assertTrue(text.getText().toString().contains("Pull back the arrow"));
		// The help text is drawn in a typeface other than the default.
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		help.findViewById(R.id.how_to_play_back_btn).performClick();
		assertFalse(help.isShowing());
		assertEquals(ccColor3B.ccWHITE, Constants.howToPlay.getColor());

		tap(400, 190);
		assertEquals(ccColor3B.ccGRAY, Constants.credits.getColor());
		Dialog credits = ShadowDialog.getLatestDialog();
		assertNotEquals(help, credits);
		assertEquals(transparent, ((ColorDrawable) credits.getWindow().getDecorView().getBackground()).getColor());
		assertTrue(credits.findViewById(R.id.credits_text_left) instanceof TextView);
		// cancel hands its work to the main looper, so the short idle lets it run before the
		// label's colour is checked.
		credits.cancel();
		idle(0.1);
		assertEquals(ccColor3B.ccWHITE, Constants.credits.getColor());
	}

	@Test
	public void levelSelectPagesShowsStarsAndStartsOnlyUnlockedLevels() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("cleared_level", 3).putInt("level_1_stars", 3).putInt("level_2_stars", 1).commit();
		start();
		tap(300, 190);
		idle(0.5);
		LevelPage page = (LevelPage) screen();
		assertEquals(32, page.btns_list.size());
		LevelButton first = (LevelButton) page.btns_list.get(0);
		assertEquals("level.png", image(first.btn));
		assertEquals("locked_level.png", image(((LevelButton) page.btns_list.get(3)).btn));
		int filled = 0;
		for (CCNode child : first.getChildren())
			if (child instanceof CCSprite && image(child).startsWith("star_"))
				filled++;
		assertEquals(3, filled);

		CCNode container = ((CCScrollView) page.getChildByTag(300)).getChildren().get(0);
		for (int i = 1; i <= 3; i++) {
			// Each tap on the right arrow at (450, 40) moves the scroll container a full 800-wide
			// page left. After three taps it sits at -2400 and the right arrow is grey. Three taps
			// on (350, 40) bring it back to 0.
			tap(450, 40);
			assertEquals(-800 * i, container.getPosition().x, 0.5);
		}
		CCSprite right = (CCSprite) find(page, "right_btn.png");
		assertEquals(ccColor3B.ccGRAY, right.getColor());
		for (int i = 0; i < 3; i++)
			tap(350, 40);
		assertEquals(0, container.getPosition().x, 0.5);

		// A tap at (496, 360) leaves the level page showing, while one at (224, 360) starts level
		// 2.
		tap(496, 360);
		assertSame(page, screen());
		tap(224, 360);
		assertTrue(screen() instanceof Game);
		assertEquals(2, Constants.level_number);
	}
}
