/*
 * Holds the game's shared state as static fields: menu and sound flags, the current screen state,
 * level progress, and the textures, sprites and labels that several scenes reuse. Scenes read
 * these fields directly rather than loading their own copies; for example, Continue_Page places
 * entrance_bg, normal_level_bg, resume and restart, and Explosion builds its sprite from
 * bomb_blast. Anything that reads these fields needs them assigned first, since none of the
 * sprites or textures are created here. clear_all() drops the graphic references and returns the
 * flags to their defaults.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class Constants {

	/* Menu Selection */

	public static int menuSelection = 1;
	/**
	 * Both sound switches start on and go back to true in clear_all; Continue_Page checks
	 * isMusicOn before lowering volume and isSoundOn before playing the click effect.
	 */
	public static boolean isSoundOn = true;
	public static boolean isMusicOn = true;

	public static int menuIntroAddValue = 0;
	/**
	 * Holds one of the Define state ids; Continue_Page sets it to GAME_PAUSE on construction and
	 * to GAME_PLAY on resume.
	 */
	public static int currentState = 0;

	static boolean notloaded = false;

	/**
	 * A single shared node, so each scene that shows it rescales and repositions it when it adds
	 * it.
	 */
	static CCSprite entrance_bg;

	static CCTexture2D arrow_texture;
	static CCTexture2D background_texture;

	static CCLabel loading;
	static CCLabel loading2;

	static CCSprite progress_back;
	static CCProgressTimer progressBar;

	/**
	 * Pause overlay parts; Continue_Page turns resume grey when touched and white again each time
	 * it is built.
	 */
	static CCLabel pauseLabel;
	static CCSprite resume;
	static CCSprite exit;

	/**
	 * The five bursts are declared in the same order as the Color_Mango ids 0 to 4: yellow, red,
	 * green, blue, pink.
	 */
	static CCTexture2D mango_yellow_burst;
	static CCTexture2D mango_red_burst;
	static CCTexture2D mango_green_burst;
	static CCTexture2D mango_blue_burst;
	static CCTexture2D mango_pink_burst;

	/**
	 * Five particle textures per balloon colour, in five colour groups of five.
	 */
	static CCTexture2D yellow_particle1_texture;
	static CCTexture2D yellow_particle2_texture;
	static CCTexture2D yellow_particle3_texture;
	static CCTexture2D yellow_particle4_texture;
	static CCTexture2D yellow_particle5_texture;

	static CCTexture2D blue_particle1_texture;
	static CCTexture2D blue_particle2_texture;
	static CCTexture2D blue_particle3_texture;
	static CCTexture2D blue_particle4_texture;
	static CCTexture2D blue_particle5_texture;

	static CCTexture2D green_particle1_texture;
	static CCTexture2D green_particle2_texture;
	static CCTexture2D green_particle3_texture;
	static CCTexture2D green_particle4_texture;
	static CCTexture2D green_particle5_texture;

	static CCTexture2D red_particle1_texture;
	static CCTexture2D red_particle2_texture;
	static CCTexture2D red_particle3_texture;
	static CCTexture2D red_particle4_texture;
	static CCTexture2D red_particle5_texture;

	static CCTexture2D pink_particle1_texture;
	static CCTexture2D pink_particle2_texture;
	static CCTexture2D pink_particle3_texture;
	static CCTexture2D pink_particle4_texture;
	static CCTexture2D pink_particle5_texture;

	static CCTexture2D bow_1_texture;
	static CCTexture2D bow_2_texture;
	static CCTexture2D bow_3_texture;
	/**
	 * Explosion's constructor reads bomb_blast, so it must be assigned before any Explosion is
	 * created.
	 */
	public static CCTexture2D bomb;
	public static CCTexture2D bomb_blast;

	public static CCSprite sound_options_texture;
	public static CCSprite bg_sound_options_texture;

	public static CCTexture2D blue_balloon_texture;
	public static CCTexture2D green_balloon_texture;
	public static CCTexture2D pink_balloon_texture;
	public static CCTexture2D red_balloon_texture;
	public static CCTexture2D yellow_balloon_texture;

	public static CCTexture2D button_bg_texture;
	public static CCSprite restart;
	public static CCSprite game_over;
	public static CCSprite playAgain;
	public static CCSprite nextLevel;

	public static CCLabel LevelText1;
	public static CCLabel LevelText2;

	public static CCSprite back;

	public static CCSprite level_success_bg;
	public static CCSprite level_failed_bg;

	public static CCTexture2D no_star_texture;
	public static CCTexture2D star_1_texture;
	public static CCTexture2D star_2_texture;
	public static CCTexture2D star_3_texture;

	public static CCTexture2D button_locked_bg_texture;

	/**
	 * Not touched by clear_all, so level progress held here survives a reset.
	 */
	public static int cleared_levels = 0;
	
	public static CCSprite game_paused;

	static int lowScore;

	static GameDatabase st;

	static int score;

	static int rowId;

	public static CCSprite play;
	public static CCSprite settings;
	public static CCSprite credits;

	public static CCSprite normal_level_bg;

	public static boolean arrow_move_finished;

	/**
	 * The colour ids run 0 to 4 with no gaps, so they can index a five-entry array.
	 */
	public static final int Color_Mango_yellow = 0;

	public static final int Color_Mango_Red = 1;

	public static final int Color_Mango_Green = 2;

	public static final int Color_Mango_Blue = 3;

	public static final int Color_Mango_Pink = 4;

	public static CCTexture2D dot_1_texture;
	public static CCTexture2D dot_2_texture;

	public static CCTexture2D arrow_icon;
	public static CCTexture2D arrow_bonus;
	public static CCTexture2D button_left_texture;
	public static CCTexture2D button_right_texture;

	public static CCSprite bonus_sprite;

	public static CCSprite transparent_bg;

	/**
	 * Upper bound on the number of levels.
	 */
	public static final int MAX_LEVELS = 32;

	static CCSprite mang;

	public static CCSprite howToPlay;

	public static boolean second_images_load = false;

	/**
	 * The level being played; Continue_Page restarts by building a new Game with this value, and
	 * clear_all leaves it as is.
	 */
	public static int level_number = 1;
	/**
	 * Resets the menu, sound, state and score values to their starting values and sets every
	 * graphic reference listed to null so nothing keeps them alive. cleared_levels, level_number,
	 * second_images_load, arrow_move_finished, lowScore, rowId and st are left as they are.
	 */
	static void clear_all() {
		howToPlay = null;
		credits = null;
		transparent_bg = null;
		menuSelection = 1;
		isSoundOn = true;
		isMusicOn = true;
		// This compiles even though soundloaded is declared further down, because a static field
		// is in scope across the whole class body.
		soundloaded = false;
		menuIntroAddValue = 0;
		currentState = 0;
		notloaded = false;
		entrance_bg = null;
		mang = null;
		score = 0;
		background_texture = null;
		arrow_texture = null;
		loading = null;
		loading2 = null;
		progress_back = null;
		progressBar = null;
		pauseLabel = null;
		resume = null;
		exit = null;
		mango_yellow_burst = null;
		mango_red_burst = null;
		mango_green_burst = null;
		mango_blue_burst = null;
		mango_pink_burst = null;
		yellow_particle1_texture = null;
		yellow_particle2_texture = null;
		yellow_particle3_texture = null;
		yellow_particle4_texture = null;
		yellow_particle5_texture = null;
		blue_particle1_texture = null;
		blue_particle2_texture = null;
		blue_particle3_texture = null;
		blue_particle4_texture = null;
		blue_particle5_texture = null;
		green_particle1_texture = null;
		green_particle2_texture = null;
		green_particle3_texture = null;
		green_particle4_texture = null;
		green_particle5_texture = null;
		red_particle1_texture = null;
		red_particle2_texture = null;
		red_particle3_texture = null;
		red_particle4_texture = null;
		red_particle5_texture = null;
		pink_particle1_texture = null;
		pink_particle2_texture = null;
		pink_particle3_texture = null;
		pink_particle4_texture = null;
		pink_particle5_texture = null;
		bow_1_texture = null;
		bow_2_texture = null;
		bow_3_texture = null;
		bomb = null;
		bomb_blast = null;
		sound_options_texture = null;
		bg_sound_options_texture = null;
		blue_balloon_texture = null;
		green_balloon_texture = null;
		pink_balloon_texture = null;
		red_balloon_texture = null;
		yellow_balloon_texture = null;
		button_bg_texture = null;
		restart = null;
		game_over = null;
		playAgain = null;
		nextLevel = null;
		LevelText1 = null;
		LevelText2 = null;
		back = null;
		level_success_bg = null;
		level_failed_bg = null;
		no_star_texture = null;
		star_1_texture = null;
		star_2_texture = null;
		star_3_texture = null;
		button_locked_bg_texture = null;
		game_paused = null;
		play = null;
		settings = null;
		normal_level_bg = null;
		dot_1_texture = null;
		dot_2_texture = null;
		arrow_icon = null;
		arrow_bonus = null;
		button_left_texture = null;
		button_right_texture = null;
		bonus_sprite = null;
	}

	/**
	 * Reset to false by clear_all along with the other flags.
	 */
	public static boolean soundloaded = false;
}
