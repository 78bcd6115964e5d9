/*
 * Holds numeric ids for screen states plus screen metrics and movement values that are shared as
 * static fields.
 */
package galsavio.balloon_shoot;

import java.util.Random;

public class Define {

	public static final int MAIN_MENU = 1;
	public static final int GAME_PLAY = 2;
	public static final int GAME_PAUSE = 3;
	public static final int GAME_OVER = 4;
	public static final int GAME_INTRO = 5;
	/**
	 * GAME_LOADING has the same value as GAME_INTRO, so a check against one also matches the
	 * other.
	 */
	public static final int GAME_LOADING = 5;

	public static final int HELP = 6;
	public static final int LEVELS_PAGE = 7;

	public static final int SETTINGS_PAGE = 9;

	public static final int CREDITS_PAGE = 12;

	/**
	 * These fields are not set here; the floats stay 0 and rand stays null until something assigns
	 * them.
	 */
	public static float SCALE_X;
	public static float SCALE_Y;
	public static Random rand;
	public static float SCREEN_HEIGHT;
	public static float SCREEN_WIDTH;

	public static float ARROW_SPEED;
	public static float arrow_distance;
	public static float collision_angle_lower_screen;
	public static float collision_angle_upper_screen;

}
