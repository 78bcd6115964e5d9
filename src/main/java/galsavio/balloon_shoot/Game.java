/*
 * Runs one level of a bow-and-arrow balloon shooting game as a cocos2d layer. The constructor
 * resets shared Constants state and loads the shared art on first use. It grants two bonus arrows
 * when the previous level's stored rating is three stars, builds the background, bow, level label
 * and two sound toggles, then calls selectLevel to place balloons and bombs and set the arrow
 * count before scheduling update every frame. A touch end fires one arrow while none is in flight,
 * using up an arrow, shrinking a top-bar icon and laying a trail of smoke dots. update tests every
 * live arrow against balloons and bombs, removes hit balloons and finished arrows, and sets the
 * success or failure flags. Either outcome stops update and, half a second later, swaps in a
 * result scene with a star rating based on the arrows left, while Constants.level_number 25 and
 * above allows up to two balloons to escape unhit.
 */
package galsavio.balloon_shoot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Each instance covers one attempt at one level, and the constructor does all of the setup. The
 * constructor is protected, so instances come from this package or a subclass. Much of the state
 * it touches lives in static Constants fields, such as the score, the in-flight flag, the shared
 * labels and the textures, so creating a new Game resets values that other screens may read.
 */
public class Game extends CCLayer {

    /**
     * Static flag that every new Game resets to false; nothing else in this class reads or changes
     * it.
     */
    public static boolean mango_bunch_visible = false;
    /**
     * Default shared preferences, used to read the previous level's "level_<n>_stars" rating and
     * to persist the "music" and "sound" toggles.
     */
    private final SharedPreferences shared;
    /**
     * _targets holds the Balloon objects still in play, and its size drives the end-of-level
     * checks. bomb_list holds every Bomb placed by selectLevel, and each is tested against each
     * live arrow every frame. arrows_list holds the arrows fired but not yet reported finished.
     */
    protected ArrayList _targets, bomb_list, arrows_list;
    /**
     * These three rectangles are reused and reset with set() on every frame instead of being
     * allocated per collision test.
     */
    CGRect arrow_rect = new CGRect();
    CGRect balloon_rect = new CGRect();
    CGRect bomb_rect = new CGRect();
    /**
     * Base arrow count of the level without bonus arrows; the final success test compares the
     * remaining count against this plus the bonus.
     */
    int no_of_arrows = 0;
    /**
     * Direction codes passed as the last argument to Bomb.setPosition.
     */
    static final int MOVING_UP = 0, MOVING_DOWN = 1, MOVING_RIGHT = 2, MOVING_LEFT = 3;
    /**
     * Top-bar arrow icons, indexed from 0 to the starting arrow_count minus 1; each shot shrinks
     * and removes the icon at the new value of arrow_count.
     */
    private ArrayList arrow_icon_list;
    /**
     * Outcome flags written only by update; a true gamesuccess triggers the success path and a
     * true gamefail triggers the failure path.
     */
    private boolean gamesuccess;
    private boolean gamefail;
    /**
     * Set when any arrow touches a bomb; update then ends the level as a failure regardless of the
     * balloons left.
     */
    private boolean bomb_hitted = false;
    /**
     * arrow_count is the number of shots left, bonus included after selectLevel, and it drops by
     * one per shot. balloon_count is the number of balloons created for the level, used by the
     * level 25+ rule that counts missed balloons.
     */
    private int arrow_count, balloon_count;
    /**
     * Callback action that calls one of the game-over methods by name after a short delay.
     */
    private CCCallFuncN gameOver;
    /**
     * Smoke dot sprites from the previous shot; every touch end removes each of them from the
     * layer.
     */
    private ArrayList smoke_sprite_list = new ArrayList();
    /**
     * A single Explosion reused for any bomb hit; its node is added to the layer at the hit
     * position.
     */
    private Explosion explosion;
    private Activity context;
    /**
     * The player's bow; its shoot flag and angle decide whether and where an arrow is fired.
     */
    private final Bow bow;
    /**
     * Shared CCCallFuncN that calls remove_icon with the node that ran the action, appended after
     * each icon's shrink animation.
     */
    private final CCCallFuncN remove_arrow;
    /**
     * bonus_arrows_for_3stars is 0 or 2. balloons_hitted counts every balloon burst by any arrow,
     * so balloon_count minus this gives the balloons missed.
     */
    private int bonus_arrows_for_3stars = 0, balloons_hitted = 0;
    /**
     * Balloons waiting to be taken out of the scene and out of _targets. Entries are never
     * cleared, so the removedfromparent flag is what stops a burst balloon from being removed
     * twice.
     */
    ArrayList targetsToDelete = new ArrayList();

    protected Game(int level) {
        // The hosting Activity, needed by SoundEngine to play the music and effects.
        context = CCDirector.sharedDirector().getActivity();
        // Puts the shared game state into play mode and zeroes the score, so the score only counts
        // balloons burst in this attempt.
        Constants.currentState = Define.GAME_PLAY;
        Constants.score = 0;
        mango_bunch_visible = false;
        // Clearing this flag lets the first touch fire. Within this class it is set true on each
        // shot and false only here.
        Constants.arrow_move_finished = false;
        // Arrow speed is derived from the screen width. A width of 800 gives 800 / 0.6 ≈ 1333.3,
        // so an arrow crossing the full width at that speed needs 0.6 time units on any screen
        // size.
        Define.ARROW_SPEED = Define.SCREEN_WIDTH / .6f;
        shared = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
        // loadImages runs only while Constants.second_images_load is false, and loadImages itself
        // sets it true. Later Games therefore reuse the sprites, labels and textures already
        // stored in Constants.
        if (!Constants.second_images_load) {
            loadImages();
        }

        // if all three stars are collected for the previous level then 2 extra arrows are given.
        if (Constants.level_number > 0) {
            // Reads the rating of the level before the current one, for example "level_4_stars"
            // when on level 5. A level with no stored rating defaults to 1 star, so it earns no
            // bonus.
            int star = shared.getInt("level_" + (Constants.level_number - 1) + "_stars", 1);
            if (star == 3) {
                // The two bonus arrows are added to arrow_count at the end of selectLevel and are
                // drawn with the arrow_bonus texture.
                bonus_arrows_for_3stars = 2;
            } else {
                bonus_arrows_for_3stars = 0;
            }
        }
        // The lists must exist before selectLevel runs below, because it fills _targets and
        // bomb_list.
        _targets = new ArrayList();
        bomb_list = new ArrayList();
        arrows_list = new ArrayList();
        arrow_icon_list = new ArrayList();
        // With music on, the background track is looped at volume 0.2 and the music button shows
        // its "on" image. Otherwise playback is paused, the volume is set to zero and the "off"
        // image is shown.
        if (Constants.isMusicOn) {
            SoundEngine.sharedEngine().setSoundVolume(.2f);
            SoundEngine.sharedEngine().playSound(context, R.raw.bgmusic, true);
            Constants.bg_sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("bg sound on.png"));
        } else {
            Constants.bg_sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("bg sound off.png"));
            SoundEngine.sharedEngine().pauseSound();
            SoundEngine.sharedEngine().setSoundVolume(0);
        }
        // Required for ccTouchesEnded to receive touch events.
        setIsTouchEnabled(true);
        explosion = new Explosion();
        // The background is anchored at the bottom-left corner and stretched separately on each
        // axis to fill the screen. For example, a 480x320 image on a 960x640 screen gets scale 2
        // and 2, and it sits at z -10 behind everything else.
        CCSprite background = CCSprite.sprite(Constants.background_texture);
        background.setPosition(0, 0);
        background.setAnchorPoint(0, 0);
        background.setScaleX(Define.SCREEN_WIDTH / background.getContentSize().getWidth());
        background.setScaleY(Define.SCREEN_HEIGHT / background.getContentSize().getHeight());
        addChild(background, -10);
        // The bow is added with the default z order, above the background and the smoke dots at
        // -1.
        bow = new Bow();
        addChild(bow);
        // Built once and reused by every icon shrink sequence; the string must match the public
        // method remove_icon.
        remove_arrow = CCCallFuncN.action(this, "remove_icon");
        // Two copies of the level title share z 3. LevelText1 is dark gray and placed 2 scaled
        // units left and down. LevelText2 is white, added second and drawn over it, which gives
        // the white text an offset gray copy behind it.
        Constants.LevelText1.setString("LEVEL " + Constants.level_number);
        // The vertical position is taken from the arrow icon's height, so the title lines up with
        // the icon row along the top edge.
        Constants.LevelText1.setPosition(Define.SCREEN_WIDTH / 2.0f - Define.SCALE_X * 2, Define.SCREEN_HEIGHT - Constants.arrow_icon.getContentSize().height / 2 * Define.SCALE_Y - Define.SCALE_Y * 2);
        Constants.LevelText1.setAnchorPoint(.5f, .5f);
        Constants.LevelText1.setColor(ccColor3B.ccc3(60, 60, 60));
        // These labels are static Constants objects shared by every Game, not new nodes per level.
        addChild(Constants.LevelText1, 3);
        Constants.LevelText2.setString("LEVEL " + Constants.level_number);
        Constants.LevelText2.setPosition(Define.SCREEN_WIDTH / 2.0f, Define.SCREEN_HEIGHT - Constants.arrow_icon.getContentSize().height / 2 * Define.SCALE_Y);
        Constants.LevelText2.setAnchorPoint(.5f, .5f);
        Constants.LevelText2.setColor(ccColor3B.ccWHITE);
        addChild(Constants.LevelText2, 3);
        // The same sprite serves as both the normal and selected image. A tap calls the public
        // method named "bg_sound_options", so renaming that method breaks the button.
        CCMenuItemSprite bg_sound_options = CCMenuItemImage.item(Constants.bg_sound_options_texture, Constants.bg_sound_options_texture, this, "bg_sound_options");
        // The music button is anchored at its right edge, 10 scaled units in from the top-right
        // corner.
        bg_sound_options.setPosition(Define.SCREEN_WIDTH - 10 * Define.SCALE_X, Define.SCREEN_HEIGHT - bg_sound_options.getContentSize().height / 2 * Define.SCALE_Y - 10 * Define.SCALE_Y);
        bg_sound_options.setAnchorPoint(1, .5f);
        bg_sound_options.setScaleX(0.9f * Define.SCALE_X);
        bg_sound_options.setScaleY(0.9f * Define.SCALE_Y);
        // Shows the sound-effects image that matches the current flag before the button is built.
        if (!Constants.isSoundOn) {
            Constants.sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("sound effects off.png"));
        } else {
            Constants.sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("sound effects on.png"));
        }
        CCMenuItemSprite sound_options = CCMenuItemImage.item(Constants.sound_options_texture, Constants.sound_options_texture, this, "sound_options");
        // The sound-effects button goes to the left of the music button: screen width minus the
        // music button's width and a 20-unit gap, all scaled by SCALE_X.
        sound_options.setPosition(Define.SCREEN_WIDTH - bg_sound_options.getContentSize().width * Define.SCALE_X - 20 * Define.SCALE_X, Define.SCREEN_HEIGHT - sound_options.getContentSize().height / 2 * Define.SCALE_Y - 10 * Define.SCALE_Y);
        sound_options.setAnchorPoint(1, .5f);
        sound_options.setScaleX(0.9f * Define.SCALE_X);
        sound_options.setScaleY(0.9f * Define.SCALE_Y);
        // Both toggles share one menu at z 3, above the balloons and bombs at z 1.
        CCMenu options = CCMenu.menu(sound_options, bg_sound_options);
        options.setPosition(1, 1);
        addChild(options, 3);
        // selectLevel must run before the icon loop because it sets arrow_count, bonus included,
        // which decides how many icons are drawn.
        selectLevel(level);
        // Icons run left to right along the top, each half its unscaled width from the last. With
        // 7 arrows including 2 bonus, indices 5 and 6 get the bonus texture, and since shots use
        // the highest index first, bonus arrows are spent before the regular ones.
        for (int i = 0; i < arrow_count; i++) {
            CCSprite arrow_icon = CCSprite.sprite(Constants.arrow_icon);
            if (bonus_arrows_for_3stars > 0) {
                if (i >= (arrow_count - bonus_arrows_for_3stars))
                    arrow_icon.setTexture(Constants.arrow_bonus);
            }
            arrow_icon.setAnchorPoint(0, 1);
            arrow_icon.setScaleX(.75f * Define.SCALE_X);
            arrow_icon.setScaleY(.75f * Define.SCALE_Y);
            arrow_icon.setPosition(i * arrow_icon.getContentSize().width / 2 * Define.SCALE_X, Define.SCREEN_HEIGHT - 5 * Define.SCALE_Y);
            arrow_icon_list.add(arrow_icon);
            addChild(arrow_icon, 2);

        }
        // Runs update once per frame until one of the game-end methods unschedules it.
        schedule("update");
    }

    // stars earned depend on how many arrows are left over
    private int check_arrowCountForStars() {
        // Stars come from arrow_count at the moment the level is won. For every level from 1 to 32
        // the thresholds are the same: 2 or more arrows left gives 3 stars, 1 gives 2, and 0 gives
        // 1. Any other level number keeps the default of 1. Bonus arrows count, so a 5-arrow level
        // played with 2 bonus arrows and cleared in 5 shots leaves 2, which gives 3 stars.
        int star = 1;
        // The switch uses Constants.level_number, not the level passed to the constructor.
        switch (Constants.level_number) {
            case 1:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 2:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 3:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 4:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;

                break;
            case 5:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 6:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 7:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 8:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 9:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 10:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 11:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 12:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 13:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 14:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 15:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 16:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 17:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 18:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 19:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 20:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 21:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 22:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 23:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 24:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 25:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 26:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 27:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 28:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 29:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 30:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 31:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;
            case 32:
                if (arrow_count >= 2)
                    star = 3;
                if (arrow_count == 1)
                    star = 2;
                if (arrow_count == 0)
                    star = 1;
                break;

        }
        return star;
    }

    /**
     * Ends the level as a failure.
     */
    private void game_end_Fail() {
        // Stopping update first means no later frame can start another end sequence. The scene
        // change comes 0.5 s later, so effects added this frame keep showing until then.
        unschedule("update");
        gameOver = CCCallFuncN.action(this, "gameOverWIthFail");
        runAction(CCSequence.actions(CCDelayTime.action(.5f), gameOver));
    }

    /**
     * Ends the level as a success, in the same way as game_end_Fail but calling
     * gameOverWithSuccess after the 0.5 s delay.
     */
    private void game_end_Success() {
        unschedule("update");
        gameOver = CCCallFuncN.action(this, "gameOverWithSuccess");
        runAction(CCSequence.actions(CCDelayTime.action(.5f), gameOver));

    }

    /**
     * Creates every shared label, sprite and texture the game screens use and stores them in
     * static Constants fields. Textures come from CCTextureCache, which hands back the cached
     * texture when the same file was loaded before. Label font sizes are scaled by SCALE_X so text
     * grows with the screen width.
     */
    private void loadImages() {
        Constants.loading = CCLabel.makeLabel("Loading..., ", "fonts/showg.ttf", 30 * Define.SCALE_X);
        Constants.loading2 = CCLabel.makeLabel("Loading..., ", "fonts/showg.ttf", 30 * Define.SCALE_X);
        Constants.level_failed_bg = CCSprite.sprite("level_failed_bg.png");
        Constants.level_success_bg = CCSprite.sprite("level_completed_bg.png");
        Constants.game_over = CCSprite.sprite("game_over.png");
        Constants.game_paused = CCSprite.sprite("GAME PAUSED.png");
        // The level labels are first made with the current level number; the constructor rewrites
        // their text each time anyway.
        Constants.LevelText1 = CCLabel.makeLabel("LEVEL " + Constants.level_number, "fonts/showg.ttf", 40 * Define.SCALE_X);
        Constants.LevelText2 = CCLabel.makeLabel("LEVEL " + Constants.level_number, "fonts/showg.ttf", 40 * Define.SCALE_X);
        Constants.playAgain = CCSprite.sprite("play_again.png");
        Constants.nextLevel = CCSprite.sprite("next.png");
        Constants.progress_back = CCSprite.sprite("prog_back.png");
        Constants.progressBar = CCProgressTimer.progress("prog_front.png");
        Constants.pauseLabel = CCLabel.makeLabel("PAUSED", "fonts/showg.ttf", 50 * Define.SCALE_X);
        Constants.back = CCSprite.sprite("back.png");
        Constants.bomb = CCTextureCache.sharedTextureCache().addImage("bomb.png");
        Constants.bomb_blast = CCTextureCache.sharedTextureCache().addImage("explosion 2.png");
        Constants.mango_yellow_burst = CCTextureCache.sharedTextureCache().addImage("mango_yellow_burst.png");
        Constants.mango_red_burst = CCTextureCache.sharedTextureCache().addImage("mango_red_burst.png");
        Constants.mango_green_burst = CCTextureCache.sharedTextureCache().addImage("mango_green_burst.png");
        Constants.mango_blue_burst = CCTextureCache.sharedTextureCache().addImage("mango_blue_burst.png");
        Constants.mango_pink_burst = CCTextureCache.sharedTextureCache().addImage("mango_pink_burst.png");
        Constants.yellow_particle1_texture = CCTextureCache.sharedTextureCache().addImage("mango_yellow_part_1.png");
        Constants.yellow_particle2_texture = CCTextureCache.sharedTextureCache().addImage("mango_yellow_part_2.png");
        Constants.yellow_particle3_texture = CCTextureCache.sharedTextureCache().addImage("mango_yellow_part_3.png");
        Constants.yellow_particle4_texture = CCTextureCache.sharedTextureCache().addImage("mango_yellow_part_4.png");
        Constants.yellow_particle5_texture = CCTextureCache.sharedTextureCache().addImage("mango_yellow_part_5.png");
        Constants.blue_particle1_texture = CCTextureCache.sharedTextureCache().addImage("mango_blue_part_1.png");
        Constants.blue_particle2_texture = CCTextureCache.sharedTextureCache().addImage("mango_blue_part_2.png");
        Constants.blue_particle3_texture = CCTextureCache.sharedTextureCache().addImage("mango_blue_part_3.png");
        Constants.blue_particle4_texture = CCTextureCache.sharedTextureCache().addImage("mango_blue_part_4.png");
        Constants.blue_particle5_texture = CCTextureCache.sharedTextureCache().addImage("mango_blue_part_5.png");
        Constants.red_particle1_texture = CCTextureCache.sharedTextureCache().addImage("mango_red_part_1.png");
        Constants.red_particle2_texture = CCTextureCache.sharedTextureCache().addImage("mango_red_part_2.png");
        Constants.red_particle3_texture = CCTextureCache.sharedTextureCache().addImage("mango_red_part_3.png");
        Constants.red_particle4_texture = CCTextureCache.sharedTextureCache().addImage("mango_red_part_4.png");
        Constants.red_particle5_texture = CCTextureCache.sharedTextureCache().addImage("mango_red_part_5.png");
        Constants.green_particle1_texture = CCTextureCache.sharedTextureCache().addImage("mango_green_part_1.png");
        Constants.green_particle2_texture = CCTextureCache.sharedTextureCache().addImage("mango_green_part_2.png");
        Constants.green_particle3_texture = CCTextureCache.sharedTextureCache().addImage("mango_green_part_3.png");
        Constants.green_particle4_texture = CCTextureCache.sharedTextureCache().addImage("mango_green_part_4.png");
        Constants.green_particle5_texture = CCTextureCache.sharedTextureCache().addImage("mango_green_part_5.png");
        Constants.pink_particle1_texture = CCTextureCache.sharedTextureCache().addImage("mango_pink_part_1.png");
        Constants.pink_particle2_texture = CCTextureCache.sharedTextureCache().addImage("mango_pink_part_2.png");
        Constants.pink_particle3_texture = CCTextureCache.sharedTextureCache().addImage("mango_pink_part_3.png");
        Constants.pink_particle4_texture = CCTextureCache.sharedTextureCache().addImage("mango_pink_part_4.png");
        Constants.pink_particle5_texture = CCTextureCache.sharedTextureCache().addImage("mango_pink_part_5.png");
        Constants.bow_1_texture = CCTextureCache.sharedTextureCache().addImage("bow_1.png");
        Constants.bow_2_texture = CCTextureCache.sharedTextureCache().addImage("bow_2.png");
        Constants.bow_3_texture = CCTextureCache.sharedTextureCache().addImage("bow_3.png");
        // The two sound buttons are sprites rather than textures because their images are swapped
        // in place with setTexture, so the menu items built from them stay the same objects.
        Constants.bg_sound_options_texture = CCSprite.sprite("bg sound on.png");
        Constants.sound_options_texture = CCSprite.sprite("sound effects on.png");
        Constants.arrow_texture = CCTextureCache.sharedTextureCache().addImage("arrow.png");
        Constants.blue_balloon_texture = CCTextureCache.sharedTextureCache().addImage("blue.png");
        Constants.green_balloon_texture = CCTextureCache.sharedTextureCache().addImage("green.png");
        Constants.pink_balloon_texture = CCTextureCache.sharedTextureCache().addImage("pink.png");
        Constants.red_balloon_texture = CCTextureCache.sharedTextureCache().addImage("red.png");
        Constants.yellow_balloon_texture = CCTextureCache.sharedTextureCache().addImage("yellow.png");
        Constants.dot_1_texture = CCTextureCache.sharedTextureCache().addImage("dot 1.png");
        Constants.dot_2_texture = CCTextureCache.sharedTextureCache().addImage("dot 2.png");
        Constants.arrow_icon = CCTextureCache.sharedTextureCache().addImage("arrow_icon.png");
        Constants.arrow_bonus = CCTextureCache.sharedTextureCache().addImage("arrow_gift.png");
        Constants.bonus_sprite = CCSprite.sprite("bonus.png");
        // Set last so that later Games skip all of the loading above.
        Constants.second_images_load = true;
    }

    /**
     * Lays out the balloons and bombs for one level and sets its arrow budget. Each case sets
     * arrow_count and no_of_arrows, positions new Balloon and Bomb objects, adds their sprites at
     * z 1 and records them in _targets or bomb_list. A level outside 1 to 32 places nothing,
     * leaving arrow_count equal to the bonus alone and balloon_count at 0.
     */
    private void selectLevel(int level) {
        // Used only as a size reference (width and sprite content size) by several layouts; it is
        // never added to the scene or to _targets.
        Balloon target = new Balloon();
        CGPoint center = CGPoint.ccp(Define.SCREEN_WIDTH / 2.0f, Define.SCREEN_HEIGHT / 2.0f);
        switch (level) {
            // Three balloons at the right edge at quarter heights; with a screen height of 320
            // they sit at y = 80, 160 and 240.
            case 1:
                arrow_count = 5;
                no_of_arrows = arrow_count;
                for (int j = 0; j < 1; j++) {
                    for (int i = 0; i < 3; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / 4));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }

                }
                break;
            // Five balloons in one column at sixths of the screen height.
            case 2:
                arrow_count = 7;
                no_of_arrows = arrow_count;

                for (int j = 0; j < 1; j++) {
                    for (int i = 0; i < 5; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / 6));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;
            case 3:
                arrow_count = 7;
                no_of_arrows = arrow_count;
                // Two columns of 5 and then 3 balloons, 100 scaled units apart, each spaced evenly
                // by height / (count + 1). With a height of 480 the second column sits at 120, 240
                // and 360, for 8 balloons in all.
                int val2 = 5;
                for (int a = 0; a < 2; a++) {
                    if (a > 0) val2 = val2 - 2;
                    float offset_x2 = Define.SCREEN_WIDTH - a * 100 * Define.SCALE_X;
                    for (int i = 0; i < val2; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x2 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val2 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 4:
                arrow_count = 7;
                no_of_arrows = arrow_count;
                // Three columns shrinking by two: 5, 3 and then a single balloon at mid-height,
                // for 9 balloons.
                int val3 = 5;
                for (int a = 0; a < 3; a++) {

                    if (a > 0) val3 = val3 - 2;
                    float offset_x3 = Define.SCREEN_WIDTH - a * 100 * Define.SCALE_X;
                    for (int i = 0; i < val3; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x3 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val3 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 5:
                arrow_count = 9;
                no_of_arrows = arrow_count;
                // A 3 by 5 grid of 15 balloons, columns 100 scaled units apart.
                for (int a = 0; a < 3; a++) {
                    float offset_x4 = Define.SCREEN_WIDTH - a * 100 * Define.SCALE_X;
                    for (int i = 0; i < 5; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x4 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / 6));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;
            case 6:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                // A 5 by 5 grid of 25 balloons for 12 arrows.
                for (int a = 0; a < 5; a++) {
                    float offset_x5 = Define.SCREEN_WIDTH - a * 100 * Define.SCALE_X;
                    for (int i = 0; i < 5; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x5 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / 6));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;
            case 7:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                // Columns of 5, 4, 3, 2 and 1 balloons, 80 units apart, each centred vertically by
                // the height / (count + 1) spacing, for 15 balloons.
                int val4 = 5;
                for (int a = 0; a < 5; a++) {
                    if (a > 0) val4 = val4 - 1;
                    float offset_x6 = Define.SCREEN_WIDTH - a * 80 * Define.SCALE_X;
                    for (int i = 0; i < val4; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x6 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val4 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 8:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                int val5 = 5;
                for (int a = 0; a < 4; a++) {
                    // The count drops only at the third column, giving columns of 5, 5, 4 and 4,
                    // for 18 balloons.
                    if (a == 2) val5 = val5 - 1;
                    float offset_x7 = Define.SCREEN_WIDTH - a * 80 * Define.SCALE_X;
                    for (int i = 0; i < val5; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x7 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val5 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);

                    }
                }


                break;
            case 9:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                int val6 = 5;
                for (int a = 0; a < 6; a++) {
                    // The count drops at every even column after the first: 5, 5, 4, 4, 3 and 3
                    // across six columns 50 units apart, for 24 balloons.
                    if (a > 0 && a % 2 == 0) val6 = val6 - 1;
                    float offset_x8 = Define.SCREEN_WIDTH - a * 50 * Define.SCALE_X;
                    for (int i = 0; i < val6; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x8 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val6 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }


                break;
            case 10:
                arrow_count = 10;
                no_of_arrows = arrow_count;
                int val7 = 6;
                for (int a = 0; a < 5; a++) {
                    // Column sizes run 6, 3, 3, 6 and 3, for 21 balloons, columns 60 units apart.
                    if (a == 1) val7 = val7 - 3;
                    if (a == 3) val7 = val7 + 3;
                    if (a == 4) val7 = val7 - 3;
                    float offset_x9 = Define.SCREEN_WIDTH - a * 60 * Define.SCALE_X;
                    for (int i = 0; i < val7; i++) {
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x9 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val7 + 1)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 11:
                arrow_count = 10;
                no_of_arrows = arrow_count;
                int val8 = 6;
                for (int a = 0; a < 6; a++) {
                    // The outer columns hold 6 balloons and the four inner columns hold 2, for 20
                    // in all.
                    if (a == 1) val8 = val8 - 4;
                    if (a == 5) val8 = val8 + 4;
                    float offset_x10 = Define.SCREEN_WIDTH - a * 60 * Define.SCALE_X;
                    for (int i = 0; i < val8; i++) {
                        Balloon b = new Balloon();
                        if (a == 0 || a == 5) {
                            b.setPosition(CGPoint.ccp(offset_x10 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / (val8 + 1)));
                        } else {
                            // Inner columns place i = 0 at height/7 and i = 1 at 2/7 + 4/7 = 6/7
                            // of the height. These match the lowest and highest slots of the
                            // 6-balloon outer columns, so the balloons outline a rectangle.
                            b.setPosition(CGPoint.ccp(offset_x10 - b.width * Define.SCALE_X, (i + 1) * Define.SCREEN_HEIGHT / 7.0f + i * 4 * Define.SCREEN_HEIGHT / 7.0f));
                        }
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 12:
                arrow_count = 7;
                no_of_arrows = arrow_count;
                int val9 = 6;
                for (int a = 0; a < 6; a++) {
                    // The count is reduced before each row, so rows hold 5, 4, 3, 2, 1 and 0
                    // balloons. Each row sits 70 units above the last and shifts 35 units left,
                    // giving a 15-balloon pyramid.
                    val9 = val9 - 1;
                    for (int i = 0; i < val9; i++) {
                        // Here the x offset depends on i, so each row runs right to left at
                        // 70-unit steps.
                        float offset_x11 = Define.SCREEN_WIDTH - i * 70 * Define.SCALE_X - a * 35 * Define.SCALE_X;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x11 - b.width * Define.SCALE_X, ((a + 1) * 70 * (Define.SCALE_Y)) + (30 * Define.SCALE_Y)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;
            case 13:
                arrow_count = 5;
                no_of_arrows = arrow_count;
                Bomb bmb = new Bomb();
                // Works out to screen width minus 175 scaled units, which places the bomb between
                // the two balloon columns.
                float offset_x12 = Define.SCREEN_WIDTH - 70 * Define.SCALE_X - 1 * 35 * Define.SCALE_X * 3;
                bmb.setPosition(false, CGPoint.ccp(offset_x12 - bmb.width * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f), CGPoint.ccp(offset_x12 - bmb.width * Define.SCALE_X, 6 * 35 * (Define.SCALE_Y) + 50 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb);
                addChild(bmb.bomb, 1);
                // Four balloons in two columns 210 units apart: one row 140 units below mid-height
                // and one 120 units above it, both raised by 20.
                for (int a = 0; a < 2; a++) {
                    for (int i = 0; i < 2; i++) {
                        float offset_x13 = Define.SCREEN_WIDTH - 70 * Define.SCALE_X - i * (6 * 35 * Define.SCALE_X);
                        float height = Define.SCREEN_HEIGHT / 2.0f - 4 * 35 * Define.SCALE_Y;
                        if (a == 1) height = Define.SCREEN_HEIGHT / 2.0f + 4 * 30 * Define.SCALE_Y;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x13 - b.width * Define.SCALE_X, height + 20 * Define.SCALE_Y));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                break;
            case 14:
                arrow_count = 7;
                no_of_arrows = arrow_count;
                Bomb bmb2 = new Bomb();
                // Variables declared in earlier cases share the whole switch block's scope, so
                // later cases reassign offset_x12, anchor, angle, val2 and the others instead of
                // redeclaring them. Each case must assign them again before using them.
                offset_x12 = Define.SCREEN_WIDTH - 70 * Define.SCALE_X - 1 * 35 * Define.SCALE_X * 3;
                bmb2.setPosition(false, CGPoint.ccp(offset_x12 - bmb2.width * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f), CGPoint.ccp(offset_x12 - bmb2.width * Define.SCALE_X, 6 * 35 * (Define.SCALE_Y) + 50 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb2);
                addChild(bmb2.bomb, 1);
                for (int a = 0; a < 3; a++) {
                    for (int i = 0; i < 3; i++) {
                        // Skipping the middle cell leaves a 3 by 3 ring of 8 balloons around the
                        // bomb, columns 122.5 scaled units apart.
                        if (a == 1 && i == 1) continue;
                        offset_x12 = Define.SCREEN_WIDTH - 70 * Define.SCALE_X - i * (3.5f * 35 * Define.SCALE_X);
                        float height2 = Define.SCREEN_HEIGHT / 2.0f - 4 * 35 * Define.SCALE_Y;
                        if (a == 1) height2 = Define.SCREEN_HEIGHT / 2.0f;
                        if (a == 2) height2 = Define.SCREEN_HEIGHT / 2.0f + 4 * 30 * Define.SCALE_Y;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x12 - b.width * Define.SCALE_X, height2 - 10 * Define.SCALE_Y));

                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;
            case 15:
                arrow_count = 7;
                no_of_arrows = arrow_count;
                // Centre of the balloon ring; the two bombs move in the gaps just below and just
                // above it.
                CGPoint anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 6 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                Bomb bmb3 = new Bomb();
                bmb3.setPosition(false, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 92 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 45 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb3);
                addChild(bmb3.bomb, 1);
                Bomb bmb4 = new Bomb();
                bmb4.setPosition(false, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 52 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 95 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb4);
                addChild(bmb4.bomb, 1);
                float angle = 0;
                for (int m = 0; m < 8; m++) {
                    // The rotated point is replaced by x and y from Math.sin and Math.cos, which
                    // read angle as radians. The values 40, 80 and so on up to 320 therefore
                    // scatter 8 balloons on a circle of radius 200*SCALE_X around (anchor.x,
                    // height - anchor.y). With angle 40, sin ≈ 0.745 and cos ≈ -0.667, so the
                    // balloon lands about 149 units right of and 133 units below that centre when
                    // SCALE_X is 1.
                    angle = angle + 40;
                    CGPoint _target = CGPoint.ccp(Define.SCREEN_WIDTH - 10 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                    _target = CGPoint.ccpRotateByAngle(_target, anchor, angle);
                    float x = (float) (anchor.x + 200 * Define.SCALE_X * Math.sin(angle));
                    float y = (float) (Define.SCREEN_HEIGHT - anchor.y + 200 * Define.SCALE_X * Math.cos(angle));
                    _target.x = x;
                    _target.y = y;
                    Balloon b = new Balloon();
                    b.setPosition(_target);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }
                break;
            case 16:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 6 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                Bomb bmb5 = new Bomb();
                bmb5.setPosition(false, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 85 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 130 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb5);
                addChild(bmb5.bomb, 1);
                Bomb bmb6 = new Bomb();
                // This bomb moves right from the anchor by 35 scaled units.
                bmb6.setPosition(false, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f), CGPoint.ccp(anchor.x + 1 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f), MOVING_RIGHT);
                bomb_list.add(bmb6);
                addChild(bmb6.bomb, 1);
                Bomb bmb7 = new Bomb();
                bmb7.setPosition(false, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 110 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 40 * 2 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb7);
                addChild(bmb7.bomb, 1);
                // Nine balloons on the same 200-unit circle, with the angle starting at 13 and
                // rising by 37 after each one.
                angle = 13;
                for (int m = 0; m < 9; m++) {
                    CGPoint _target = CGPoint.ccp(Define.SCREEN_WIDTH - 10 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                    _target = CGPoint.ccpRotateByAngle(_target, anchor, angle);
                    float x = (float) (anchor.x + 200 * Define.SCALE_X * Math.sin(angle));
                    float y = (float) (Define.SCREEN_HEIGHT - anchor.y + 200 * Define.SCALE_X * Math.cos(angle));
                    _target.x = x;
                    _target.y = y;
                    Balloon b = new Balloon();
                    b.setPosition(_target);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                    angle += 37;
                }
                break;

            case 17:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                val2 = 6;
                // The anchor uses the reference balloon's unscaled width.
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 5 * 35 * Define.SCALE_X - target.width, Define.SCREEN_HEIGHT / 2.0f);
                Bomb bmb_2 = new Bomb();
                bmb_2.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 50 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 50 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_2);
                addChild(bmb_2.bomb, 1);
                for (int a = 0; a < 6; a++) {
                    if (a > 0) val2 = val2 - 1;
                    for (int i = 0; i < val2; i++) {
                        // Only the first and last balloon of each row after the first are kept.
                        // Rows of 6, 5, 4, 3, 2 and 1 become 6 + 2 + 2 + 2 + 2 + 1 = 15 balloons
                        // outlining a triangle.
                        if (a > 0 && i > 0 && i < val2 - 1) continue;
                        float offset_x2 = Define.SCREEN_WIDTH - i * 70 * Define.SCALE_X - a * 35 * Define.SCALE_X;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x2 - b.width, ((a + 1) * 70 * (Define.SCALE_Y)) + (20 * Define.SCALE_Y)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;

            case 18:
                arrow_count = 10;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 5 * 35 * Define.SCALE_X - target.width, Define.SCREEN_HEIGHT / 2.0f);
                Bomb bmb_3 = new Bomb();
                bmb_3.setPosition(true, CGPoint.ccp(anchor.x, anchor.y - 20 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 95 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_3);
                addChild(bmb_3.bomb, 1);
                Bomb bmb_4 = new Bomb();
                bmb_4.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 110 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y + 15 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_4);
                addChild(bmb_4.bomb, 1);
                for (int a = 0; a < 6; a++) {
                    float offset_x2 = Define.SCREEN_WIDTH - a * 70 * Define.SCALE_X;
                    for (int i = 0; i < 6; i++) {
                        // Skipping the inner 4 by 4 of a 6 by 6 grid leaves a square ring of 20
                        // balloons, with the two bombs moving inside it.
                        if ((a > 0 && a < 5) && (i > 0 && i < 5)) continue;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x2 - b.width, (i + 1) * 70 * (Define.SCALE_Y)));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }
                break;

            case 19:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 6 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                Bomb bmb_5 = new Bomb();
                bmb_5.setPosition(true, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 110 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 15 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_5);
                addChild(bmb_5.bomb, 1);
                Bomb bmb_6 = new Bomb();
                bmb_6.setPosition(true, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 15 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 115 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_6);
                addChild(bmb_6.bomb, 1);
                // The angle is raised before use, so the 11 balloons sit at angles 6, 42 and so on
                // up to 366. Each is rotated with ccpRotateByAngle around the anchor from a point
                // 200*SCALE_X to its right.
                angle = -30;
                for (int m = 0; m < 11; m++) {
                    angle += 36;
                    CGPoint _target = CGPoint.ccp(Define.SCREEN_WIDTH - 10 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                    _target = CGPoint.ccpRotateByAngle(_target, anchor, angle);
                    Balloon b = new Balloon();
                    b.setPosition(_target);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }

                break;

            case 20:
                arrow_count = 9;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - 6 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);

                Bomb bmb_7 = new Bomb();
                bmb_7.setPosition(true, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 15 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f + 130 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_7);
                addChild(bmb_7.bomb, 1);

                Bomb bmb_9 = new Bomb();
                bmb_9.setPosition(true, CGPoint.ccp(anchor.x - 2 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f), CGPoint.ccp(anchor.x + 2 * 35 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f), MOVING_RIGHT);
                bomb_list.add(bmb_9);
                addChild(bmb_9.bomb, 1);

                Bomb bmb_8 = new Bomb();
                bmb_8.setPosition(true, CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 110 * Define.SCALE_Y), CGPoint.ccp(anchor.x, Define.SCREEN_HEIGHT / 2.0f - 15 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_8);
                addChild(bmb_8.bomb, 1);

                // Eleven balloons at angles 2, 34 and so on up to 322, rotated around the anchor
                // in the same way.
                angle = -30;
                for (int m = 0; m < 11; m++) {
                    angle += 32;
                    CGPoint _target = CGPoint.ccp(Define.SCREEN_WIDTH - 10 * Define.SCALE_X, Define.SCREEN_HEIGHT / 2.0f);
                    _target = CGPoint.ccpRotateByAngle(_target, anchor, angle);
                    Balloon b = new Balloon();
                    b.setPosition(_target);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }

                break;

            case 21:
                arrow_count = 9;
                no_of_arrows = arrow_count;
                // A new reference balloon is made here, again only for its width.
                target = new Balloon();
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 5 * 15 * Define.SCALE_X, 2 * 20 * Define.SCALE_Y + 7 * 30 * Define.SCALE_Y);
                Bomb bmb_10 = new Bomb();
                bmb_10.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 70 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 70 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_10);
                addChild(bmb_10.bomb, 1);

                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 15 * 15 * Define.SCALE_X, 2 * 20 * Define.SCALE_Y + 7 * 30 * Define.SCALE_Y);
                Bomb bmb_11 = new Bomb();
                bmb_11.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 70 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 70 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_11);
                addChild(bmb_11.bomb, 1);

                val2 = 5;
                for (int a = 0; a < 7; a++) {
                    // Column sizes run 5, 2, 2, 5, 2, 2, 5, for 23 balloons, columns 50 units
                    // apart.
                    if (a == 1) val2 = val2 - 3;
                    if (a == 3) val2 = val2 + 3;
                    if (a == 4) val2 = val2 - 3;
                    if (a == 6) val2 = val2 + 3;
                    float offset_x2 = Define.SCREEN_WIDTH - a * 50 * Define.SCALE_X;
                    for (int i = 0; i < val2; i++) {
                        Balloon b = new Balloon();
                        if (a == 0 || a == 3 || a == 6) {
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, 2 * 20 * Define.SCALE_Y + (i + 1) * 70 * (Define.SCALE_Y)));
                        } else {
                            // Two-balloon columns put i = 0 at 110 units and i = 1 at 40 + 140 +
                            // 210 = 390 units. These are the bottom and top slots of the full
                            // columns, so the balloons form two boxes side by side, each with a
                            // bomb inside.
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, 2 * 20 * (Define.SCALE_Y) + (i + 1) * 70 * (Define.SCALE_Y) + 3 * i * 70 * Define.SCALE_Y));
                        }
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }


                break;

            case 22:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                // Baseline 140 units below mid-height shared by the bombs and balloons of this
                // level.
                float a_y_1 = Define.SCREEN_HEIGHT / 2.0f - 4 * 35 * Define.SCALE_Y;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 15 * 15 * Define.SCALE_X, 2 * 35 * Define.SCALE_Y + a_y_1);
                Bomb bmb_12 = new Bomb();
                // Two bombs sweep horizontally in opposite directions across a 240-unit span, one
                // 100 units above the other.
                bmb_12.setPosition(true, CGPoint.ccp(anchor.x - 4 * 30 * Define.SCALE_X, anchor.y), CGPoint.ccp(anchor.x + 4 * 30 * Define.SCALE_X, anchor.y), MOVING_RIGHT);
                bomb_list.add(bmb_12);
                addChild(bmb_12.bomb, 1);

                Bomb bmb_14 = new Bomb();
                bmb_14.setPosition(true, CGPoint.ccp(anchor.x + 4 * 30 * Define.SCALE_X, anchor.y + 5 * 20 * Define.SCALE_Y), CGPoint.ccp(anchor.x - 4 * 30 * Define.SCALE_X, anchor.y + 5 * 20 * Define.SCALE_Y), MOVING_LEFT);
                bomb_list.add(bmb_14);
                addChild(bmb_14.bomb, 1);

                val2 = 5;
                // Ten columns: 5 balloons at each end and 2 in each of the eight inner columns,
                // for 26 balloons.
                for (int a = 0; a < 10; a++) {
                    if (a == 1) val2 = val2 - 3;
                    if (a == 9) val2 = val2 + 3;
                    float offset_x2 = Define.SCREEN_WIDTH - a * 50 * Define.SCALE_X;
                    for (int i = 0; i < val2; i++) {
                        Balloon b = new Balloon();
                        if (a == 0 || a == 9) {
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, (i) * 20 * 3 * (Define.SCALE_Y) + (a_y_1)));
                        } else {
                            // Inner columns put i = 0 on the baseline and i = 1 at 60 + 180 = 240
                            // units above it, matching the top slot of the end columns, so the
                            // balloons outline one wide box.
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, (i) * 20 * 3 * (Define.SCALE_Y) + a_y_1 + 3 * i * 20 * 3 * Define.SCALE_Y));
                        }
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }


                // Four more balloons in columns 3 to 6, just below the box, one balloon height
                // plus 5 units under the baseline.
                for (int a = 0; a < 4; a++) {
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH - (a + 3) * 50 * Define.SCALE_X - b.width, a_y_1 - b.height - 1 * 5 * Define.SCALE_Y));
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }
                // Four more balloons in the same columns, 300 units above the baseline, which
                // brings the level to 34 balloons.
                for (int a = 0; a < 4; a++) {
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH - (a + 3) * 50 * Define.SCALE_X - b.width, 300 * Define.SCALE_Y + a_y_1));
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }

                break;

            case 23:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                // Three bombs moving up, down and up again, at 75, 225 and 375 scaled units left
                // of the right edge less a balloon width.
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 15 * 5 * Define.SCALE_X, 2 * 20 * Define.SCALE_Y + 7 * 30 * Define.SCALE_Y);
                Bomb bmb_15 = new Bomb();
                bmb_15.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 4 * 20 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 4 * 20 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_15);
                addChild(bmb_15.bomb, 1);


                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 15 * 15 * Define.SCALE_X, 2 * 20 * Define.SCALE_Y + 7 * 30 * Define.SCALE_Y);
                Bomb bmb_16 = new Bomb();
                bmb_16.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 4 * 20 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 4 * 20 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_16);
                addChild(bmb_16.bomb, 1);

                anchor = CGPoint.ccp(Define.SCREEN_WIDTH - target.width - 15 * 25 * Define.SCALE_X, 2 * 20 * Define.SCALE_Y + 7 * 30 * Define.SCALE_Y);
                Bomb bmb_17 = new Bomb();
                bmb_17.setPosition(true, CGPoint.ccp(anchor.x, anchor.y + 4 * 20 * Define.SCALE_Y), CGPoint.ccp(anchor.x, anchor.y - 4 * 20 * Define.SCALE_Y), MOVING_UP);
                bomb_list.add(bmb_17);
                addChild(bmb_17.bomb, 1);


                a_y_1 = Define.SCREEN_HEIGHT / 2.0f - 4 * 30 * Define.SCALE_Y;
                val2 = 5;
                // Column sizes repeat 5, 2, 2 three times and end with 5, giving four full columns
                // and six short ones, for 32 balloons.
                for (int a = 0; a < 10; a++) {
                    if (a == 1) val2 = val2 - 3;
                    if (a == 3) val2 = val2 + 3;
                    if (a == 4) val2 = val2 - 3;
                    if (a == 6) val2 = val2 + 3;
                    if (a == 7) val2 = val2 - 3;
                    if (a == 9) val2 = val2 + 3;
                    float offset_x2 = Define.SCREEN_WIDTH - a * 50 * Define.SCALE_X;
                    for (int i = 0; i < val2; i++) {
                        Balloon b = new Balloon();
                        if (a == 0 || a == 3 || a == 6 || a == 9) {
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, (i) * 70 * (Define.SCALE_Y) + (a_y_1)));
                        } else {
                            // Short columns put i = 1 at 70 + 210 = 280 units above the baseline,
                            // the same as the top slot of the full columns, so the balloons draw
                            // three boxes in a row.
                            b.setPosition(CGPoint.ccp(offset_x2 - b.width, (i) * 70 * (Define.SCALE_Y) + a_y_1 + 3 * i * 70 * Define.SCALE_Y));
                        }
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }


                break;

            case 24:
                arrow_count = 8;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH / 2.0f, Define.SCREEN_HEIGHT / 2.0f);
                a_y_1 = anchor.y - 180 * Define.SCALE_Y;
                // Four 3-balloon columns, 110 units apart, each starting 80 units higher than the
                // last, forming a rising staircase of 12 balloons from the screen centre.
                for (int a = 0; a < 4; a++) {
                    float offset_x2 = anchor.x + a * 110 * Define.SCALE_X;
                    float row_y = a_y_1 + a * 80 * Define.SCALE_Y;
                    for (int i = 0; i < 3; i++) {
                        float i_val_y = row_y + i * 70 * Define.SCALE_Y;
                        Balloon b = new Balloon();
                        b.setPosition(CGPoint.ccp(offset_x2, i_val_y));
                        _targets.add(b);
                        addChild(b.balloon, 1);
                    }
                }

                // The bombs sit at +55, +165 and +275 units, the midpoints between the columns at
                // 0, 110, 220 and 330.
                float indie = anchor.x + 55 * Define.SCALE_X;
                Bomb bmb_13 = new Bomb();
                bmb_13.setPosition(true, CGPoint.ccp(indie, a_y_1 - Define.SCALE_Y * 20), CGPoint.ccp(indie, a_y_1 + 130 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_13);
                addChild(bmb_13.bomb, 1);

                indie = anchor.x + 165 * Define.SCALE_X;
                float _y = a_y_1 + 100 * Define.SCALE_Y;

                Bomb bmb_18 = new Bomb();
                bmb_18.setPosition(true, CGPoint.ccp(indie, _y + 130 * Define.SCALE_Y), CGPoint.ccp(indie, _y - Define.SCALE_Y * 20), MOVING_DOWN);
                bomb_list.add(bmb_18);
                addChild(bmb_18.bomb, 1);

                indie = anchor.x + 275 * Define.SCALE_X;
                _y = a_y_1 + 200 * Define.SCALE_Y;

                Bomb bmb_19 = new Bomb();
                bmb_19.setPosition(true, CGPoint.ccp(indie, _y - Define.SCALE_Y * 20), CGPoint.ccp(indie, _y + 130 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmb_19);
                addChild(bmb_19.bomb, 1);

                break;

            case 25:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                anchor = CGPoint.ccp(Define.SCREEN_WIDTH / 2.0f, Define.SCREEN_HEIGHT / 2.0f);
                float y1 = anchor.y - 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb1 = new Bomb();
                // Each bomb in this level gets the same start and end point, so it does not
                // travel.
                bmb_bmb1.setPosition(false, CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y1), CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y1), MOVING_DOWN);
                bomb_list.add(bmb_bmb1);
                addChild(bmb_bmb1.bomb, 1);

                float y2 = anchor.y + 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb2 = new Bomb();
                bmb_bmb2.setPosition(false, CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y2), CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y2), MOVING_DOWN);
                bomb_list.add(bmb_bmb2);
                addChild(bmb_bmb2.bomb, 1);

                float y3 = anchor.y;
                Bomb bmby3 = new Bomb();
                bmby3.setPosition(false, CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y3), CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y3), MOVING_DOWN);
                bomb_list.add(bmby3);
                addChild(bmby3.bomb, 1);

                // Ten balloons rise from below the screen. x is random across the right half:
                // centre plus half a balloon width plus nextInt of half the screen width less a
                // balloon width. nextInt throws when its bound is not positive, so half the screen
                // width must exceed one scaled balloon width.
                for (int d = 0; d < 10; d++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    // Each balloon starts half a screen lower than the one before it, and its rise
                    // time grows to match: 7 for the first and 7 + 9 × 2.5 = 29.5 for the tenth.
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - d * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + d * 2.5f);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }

                break;

            case 26:
                arrow_count = 12;
                no_of_arrows = arrow_count;

                y1 = center.y - 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb4 = new Bomb();
                bmb_bmb4.setPosition(false, CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y1), CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y1), MOVING_DOWN);
                bomb_list.add(bmb_bmb4);
                addChild(bmb_bmb4.bomb, 1);

                y2 = center.y + 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb5 = new Bomb();
                bmb_bmb5.setPosition(false, CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y2), CGPoint.ccp(Define.SCREEN_WIDTH * 3.0f / 4, y2), MOVING_DOWN);
                bomb_list.add(bmb_bmb5);
                addChild(bmb_bmb5.bomb, 1);

                y3 = center.y;
                Bomb bmby6 = new Bomb();
                // One bomb travels right from the screen centre to one balloon width short of the
                // right edge, across the rising balloons.
                bmby6.setPosition(true, CGPoint.ccp(center.x, y3), CGPoint.ccp(Define.SCREEN_WIDTH - target.balloon.getContentSize().width * Define.SCALE_X, y3), MOVING_RIGHT);
                bomb_list.add(bmby6);
                addChild(bmby6.bomb, 1);

                for (int z = 0; z < 10; z++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - z * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + z * 2.5f);
                    addChild(b.balloon, 1);
                    _targets.add(b);
                }

                break;

            case 27:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                y1 = center.y - 4 * 30 * Define.SCALE_Y;
                Bomb bmby7 = new Bomb();
                // setTime is called before setPosition on each bomb here, with a value of 2.5
                // where earlier levels keep the default.
                bmby7.setTime(2.5f);
                bmby7.setPosition(true, CGPoint.ccp(center.x, y1), CGPoint.ccp(Define.SCREEN_WIDTH - target.balloon.getContentSize().width * Define.SCALE_X, y1), MOVING_RIGHT);
                bomb_list.add(bmby7);
                addChild(bmby7.bomb, 1);

                y2 = center.y;
                Bomb bmby8 = new Bomb();
                bmby8.setTime(2.5f);
                bmby8.setPosition(true, CGPoint.ccp(Define.SCREEN_WIDTH - target.balloon.getContentSize().width * Define.SCALE_X, y2), CGPoint.ccp(center.x, y2), MOVING_LEFT);
                bomb_list.add(bmby8);
                addChild(bmby8.bomb, 1);

                y3 = center.y + 4 * 30 * Define.SCALE_Y;
                Bomb bmby9 = new Bomb();
                bmby9.setTime(2.5f);
                bmby9.setPosition(true, CGPoint.ccp(center.x, y3), CGPoint.ccp(Define.SCREEN_WIDTH - target.balloon.getContentSize().width * Define.SCALE_X, y3), MOVING_RIGHT);
                bomb_list.add(bmby9);
                addChild(bmby9.bomb, 1);

                for (int q = 0; q < 10; q++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - q * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + q * 2.5f);
                    addChild(b.balloon, 1);
                    _targets.add(b);
                }

                break;

            case 28:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                // Four bombs each sweep one side of a rectangle whose corners are (center.x,
                // center.y ± 120*SCALE_Y) and (center.x + 240*SCALE_Y, center.y ± 120*SCALE_Y).
                // The horizontal extent is scaled by SCALE_Y as written.
                y1 = center.y - 4 * 30 * Define.SCALE_Y;
                float x1 = center.x;
                Bomb bmby10 = new Bomb();
                bmby10.setTime(2.5f);
                bmby10.setPosition(true, CGPoint.ccp(x1, center.y + 4 * 30 * Define.SCALE_Y), CGPoint.ccp(x1, y1), MOVING_UP);
                bomb_list.add(bmby10);
                addChild(bmby10.bomb, 1);

                y2 = center.y + 4 * 30 * Define.SCALE_Y;
                float x2 = center.x;
                Bomb bmby11 = new Bomb();
                bmby11.setTime(2.5f);
                bmby11.setPosition(true, CGPoint.ccp(x2, y2), CGPoint.ccp(center.x + 8 * 30 * (Define.SCALE_Y), y2), MOVING_RIGHT);
                bomb_list.add(bmby11);
                addChild(bmby11.bomb, 1);

                float x3 = center.x + 8 * 30 * Define.SCALE_Y;
                float y4 = center.y + 4 * 30 * Define.SCALE_Y;
                Bomb bmby13 = new Bomb();
                bmby13.setTime(2.5f);
                bmby13.setPosition(true, CGPoint.ccp(x3, y4), CGPoint.ccp(x3, center.y - 4 * 30 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmby13);
                addChild(bmby13.bomb, 1);

                float y5 = center.y - 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb6 = new Bomb();
                bmb_bmb6.setTime(2.5f);
                bmb_bmb6.setPosition(true, CGPoint.ccp(x3, y5), CGPoint.ccp(center.x, y5), MOVING_LEFT);
                bomb_list.add(bmb_bmb6);
                addChild(bmb_bmb6.bomb, 1);

                for (int a = 0; a < 10; a++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - a * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + a * 2.5f);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }
                break;

            case 29:
                arrow_count = 12;
                no_of_arrows = arrow_count;

                float x4 = Define.SCREEN_WIDTH * 3.0f / 4 - 2 * 35 * Define.SCALE_X;
                float y7 = center.y - 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb7 = new Bomb();
                // Three fixed bombs in a column 70 units left of three-quarters width, as in the
                // start and end points of level 25.
                bmb_bmb7.setPosition(false, CGPoint.ccp(x4, y7), CGPoint.ccp(x4, y7), MOVING_DOWN);
                bomb_list.add(bmb_bmb7);
                addChild(bmb_bmb7.bomb, 1);

                float y8 = center.y + 4 * 30 * Define.SCALE_Y;
                Bomb bmb_bmb8 = new Bomb();
                bmb_bmb8.setPosition(false, CGPoint.ccp(x4, y8), CGPoint.ccp(x4, y8), MOVING_DOWN);
                bomb_list.add(bmb_bmb8);
                addChild(bmb_bmb8.bomb, 1);

                float y9 = center.y;
                Bomb bmb_bmb9 = new Bomb();
                bmb_bmb9.setPosition(false, CGPoint.ccp(x4, y9), CGPoint.ccp(x4, y9), MOVING_DOWN);
                bomb_list.add(bmb_bmb9);
                addChild(bmb_bmb9.bomb, 1);

                float y10 = center.y + 10 * Define.SCALE_Y;
                Bomb bmby14 = new Bomb();
                // Two bombs near the right edge move away from each other, one upward from just
                // above mid-height and one downward from just below it, 120 units each.
                bmby14.setPosition(true, CGPoint.ccp(Define.SCREEN_WIDTH - bmby14.width, y10 + 4 * 30 * Define.SCALE_Y), CGPoint.ccp(Define.SCREEN_WIDTH - bmby14.width, y10), MOVING_UP);
                bomb_list.add(bmby14);
                addChild(bmby14.bomb, 1);

                float y11 = center.y - 10 * Define.SCALE_Y;
                Bomb bmby15 = new Bomb();
                bmby15.setPosition(true, CGPoint.ccp(Define.SCREEN_WIDTH - bmby14.width, y11), CGPoint.ccp(Define.SCREEN_WIDTH - bmby14.width, y11 - 4 * 30 * Define.SCALE_Y), MOVING_DOWN);
                bomb_list.add(bmby15);
                addChild(bmby15.bomb, 1);

                for (int i = 0; i < 10; i++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - i * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + i * 2.5f);
                    _targets.add(b);
                    addChild(b.balloon, 1);
                }

                break;

            case 30:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                // Three bombs 120*SCALE_Y apart around two-thirds of the screen width. Each sweeps
                // between 140 units below and 140 above the centre, the middle one in the opposite
                // direction to its neighbours.
                float xm = Define.SCREEN_WIDTH / 1.5f - 4 * 30 * (Define.SCALE_Y);
                float y15 = center.y - 4 * 35 * (Define.SCALE_Y);
                float y16 = center.y + 4 * 35 * (Define.SCALE_Y);
                Bomb bmby16 = new Bomb();
                bmby16.setTime(2.5f);
                bmby16.setPosition(true, CGPoint.ccp(xm, y15), CGPoint.ccp(xm, y16), MOVING_UP);
                bomb_list.add(bmby16);
                addChild(bmby16.bomb, 1);

                xm = Define.SCREEN_WIDTH / 1.5f;
                Bomb bmby17 = new Bomb();
                bmby17.setTime(2.5f);
                bmby17.setPosition(true, CGPoint.ccp(xm, y15), CGPoint.ccp(xm, y16), MOVING_DOWN);
                bomb_list.add(bmby17);
                addChild(bmby17.bomb, 1);

                xm = Define.SCREEN_WIDTH / 1.5f + 4 * 30 * (Define.SCALE_Y);
                Bomb bmby18 = new Bomb();
                bmby18.setTime(2.5f);
                bmby18.setPosition(true, CGPoint.ccp(xm, y15), CGPoint.ccp(xm, y16), MOVING_UP);
                bomb_list.add(bmby18);
                addChild(bmby18.bomb, 1);

                for (int j = 0; j < 10; j++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - j * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + j * 2.5f);
                    addChild(b.balloon, 1);
                    _targets.add(b);
                }

                break;

            case 31:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                for (int i = 0; i < 10; i++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - i * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + i * 2.5f);
                    _targets.add(b);

                    addChild(b.balloon, 1);

                    // Each rising balloon gets a bomb just below it, one bomb height lower. The
                    // bomb's duration is the balloon's duration times the ratio of their distances
                    // to SCREEN_HEIGHT. With a height of 480, a balloon start of -60 and a bomb
                    // height of 50, that gives 7 × 590 / 540 ≈ 7.65 for the first pair.
                    Bomb bmby_20 = new Bomb();
                    bmby_20.setAnimation((7 + i * 2.5f) * (Define.SCREEN_HEIGHT - (y - bmby_20.height)) / (Define.SCREEN_HEIGHT - y), CGPoint.ccp(x, y - bmby_20.height));
                    bomb_list.add(bmby_20);
                    addChild(bmby_20.bomb, 1);

                }

                break;
            case 32:
                arrow_count = 12;
                no_of_arrows = arrow_count;
                for (int z = 0; z < 10; z++) {
                    float x = center.x + (target.balloon.getContentSize().width / 2) * Define.SCALE_X + Define.rand.nextInt((int) ((Define.SCREEN_WIDTH / 2.0f) - (target.balloon.getContentSize().width) * Define.SCALE_X));
                    float y = -target.balloon.getContentSize().height * Define.SCALE_Y - z * Define.SCREEN_HEIGHT / 2.0f;
                    Balloon b = new Balloon();
                    b.setPosition(CGPoint.ccp(x, y));
                    b.setAnimationUp(7 + z * 2.5f);
                    _targets.add(b);

                    addChild(b.balloon, 1);

                    // Two bombs ride with each balloon, one 1.1 bomb heights below it and one 1.2
                    // heights above it. Each duration is scaled by its distance to SCREEN_HEIGHT
                    // in the same way as in level 31.
                    Bomb bmby_20 = new Bomb();
                    bmby_20.setAnimation((7 + z * 2.5f) * (Define.SCREEN_HEIGHT - (y - bmby_20.height * 1.1f)) / (Define.SCREEN_HEIGHT - y), CGPoint.ccp(x, y - bmby_20.height * 1.1f));
                    bomb_list.add(bmby_20);
                    addChild(bmby_20.bomb, 1);

                    Bomb bombbb = new Bomb();
                    bombbb.setAnimation((7 + z * 2.5f) * (Define.SCREEN_HEIGHT - (y + bombbb.height * 1.2f)) / (Define.SCREEN_HEIGHT - y), CGPoint.ccp(x, y + bombbb.height * 1.2f));
                    bomb_list.add(bombbb);
                    addChild(bombbb.bomb, 1);
                }

                break;
        }
        // The bonus is added only after the layout, so no_of_arrows keeps the base count. On level
        // 2 after a 3-star level 1, arrow_count becomes 9 while no_of_arrows stays at 7.
        arrow_count = arrow_count + bonus_arrows_for_3stars;
        // Recorded before any balloon is removed; the level 25+ rules subtract balloons_hitted
        // from this.
        balloon_count = _targets.size();
    }

    /**
     * Music button callback. The click is governed by the sound-effects flag, not the music flag.
     * Each tap flips isMusicOn, saves it under "music" with apply(), which writes in the
     * background, and swaps the button's texture in place.
     */
    public void bg_sound_options(Object sender) {
        if (Constants.isSoundOn)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
        SharedPreferences.Editor shared_editor = shared.edit();
        if (Constants.isMusicOn) {
            Constants.isMusicOn = false;
            shared_editor.putBoolean("music", false).apply();
            Constants.bg_sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("bg sound off.png"));
            SoundEngine.sharedEngine().pauseSound();
            SoundEngine.sharedEngine().setSoundVolume(0);
        } else {
            Constants.isMusicOn = true;
            shared_editor.putBoolean("music", true).apply();
            Constants.bg_sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("bg sound on.png"));
            // Turning music back on restarts the looping track and restores volume 0.2.
            SoundEngine.sharedEngine().playSound(context, R.raw.bgmusic, true);
            SoundEngine.sharedEngine().setSoundVolume(.2f);
        }
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (smoke_sprite_list.size() > 0) {
            for (CCSprite dot : (ArrayList<CCSprite>) smoke_sprite_list)
                removeChild(dot, true);
        }
        // Returning false here leaves the touch unhandled once the board is empty.
        if (_targets.size() <= 0)
            return false;
        if (!bow.shoot && arrow_count > 0) {
            bow.setOnTouch(true);
        }
        if (Constants.arrow_move_finished)
            return false;
        if (bow.shoot) {
            if (Constants.isSoundOn)
                SoundEngine.sharedEngine().playEffect(context, R.raw.bullet);
            // Android reports y from the top, so SCREEN_HEIGHT - event.getY() converts it to
            // cocos2d's bottom-up y. The distance from the player to the point (bow_rotate_x,
            // touch y) sets how far along the aim line the arrow is sent.
            float d_x = bow.bow_rotate_x - bow.player.getPosition().x;
            float d_y = bow.player.getPosition().y - (Define.SCREEN_HEIGHT - event.getY());
            float mLength_1 = (float) Math.sqrt(d_x * d_x + d_y * d_y);
            // The target is projected from the bow position along -angle degrees. With an angle of
            // 30 and a length of 100, the target is 86.6 units right of and 50 units below the bow
            // position.
            float newX = bow.position.x + (float) Math.cos(Math.toRadians((-bow.angle)))
                    * (mLength_1);
            float newY = bow.position.y + mLength_1 * (float) Math.sin(Math.toRadians((-bow.angle)));
            // Checked again because arrow_count may have reached 0 since the bow was armed.
            if (!Constants.arrow_move_finished && arrow_count > 0) {
                Arrow arrow = new Arrow(bow.player.getPosition().x, bow.player.getPosition().y);
                arrow.setPos(newX, newY, bow.angle);
                addChild(arrow.arrow);
                arrows_list.add(arrow);
                // The count is decremented before it is used as an index, so with 5 arrows the
                // first shot removes icon 4, the last in the row.
                arrow_count--;
                if (arrow_count >= 0) {
                    CCSprite ic = (CCSprite) arrow_icon_list.get(arrow_count);
                    // The icon shrinks to zero over 0.2 s before remove_icon detaches it.
                    ic.runAction(CCSequence.actions(CCScaleTo.action(.2f, 0), remove_arrow));
                }
                // Blocks any further shots while this one is in flight.
                Constants.arrow_move_finished = true;
                // Clearing shoot and zeroing the angle means the next shot needs the bow to be
                // aimed again.
                bow.shoot = false;
                bow.angle = 0;
                // Smoke computes trail points from the bow to the arrow's real end point over the
                // arrow's move duration.
                Smoke smoke = new Smoke(bow.player.getPosition().x, bow.player.getPosition().y, arrow.realX, arrow.realY, arrow.realMoveDuration);
                if (smoke.smoke_list.size() > 0) {
                    int size = smoke.smoke_list.size();
                    for (int i = 0; i < size; i++) {
                        point _point = (point) smoke.smoke_list.get(i);
                        CCSprite sprite = CCSprite.sprite(Constants.dot_1_texture);
                        // Each dot randomly uses one of the two dot textures.
                        if (Define.rand.nextBoolean()) {
                            sprite.setTexture(Constants.dot_2_texture);
                        }
                        // Both axes use the larger scale factor so the dots keep their proportions
                        // on screens with uneven scaling.
                        float scale = Math.max(Define.SCALE_X, Define.SCALE_Y);
                        sprite.setAnchorPoint(.5f, .5f);
                        sprite.setScaleX(scale * 1);
                        sprite.setScaleY(scale * 1);
                        sprite.setPosition(_point.x, _point.y);
                        // Each dot starts fully transparent at z -1, behind the bow and balloons.
                        // Its fade-in delay grows in step with its index i, so the dots appear in
                        // path order while the arrow flies.
                        sprite.setOpacity(0);
                        addChild(sprite, -1);
                        sprite.runAction(CCSequence.actions(CCDelayTime.action(((smoke.arrow_visible_time / size)) * i), CCFadeIn.action(0.005f)));
                        // Stored so the next touch end can remove this trail.
                        smoke_sprite_list.add(sprite);
                    }

                }
            }
        }
        // Reports the touch as handled whenever balloons remain and no arrow is in flight, even if
        // nothing was fired.
        return true;
    }

    /**
     * Called by name from game_end_Fail, so the string there must match this exact spelling. It
     * restarts the music at volume 0.4 when enabled, removes every child with cleanup, and
     * replaces the running scene with a new one holding Level_Failed.
     */
    public void gameOverWIthFail(Object sender) {
        if (Constants.isMusicOn) {
            SoundEngine.sharedEngine().setSoundVolume(.4f);
            SoundEngine.sharedEngine().playSound(context, R.raw.bgmusic, true);
        }
        removeAllChildren(true);
        CCScene sc = CCScene.node();
        sc.addChild(new Level_Failed());
        CCDirector.sharedDirector().replaceScene(sc);
    }

    /**
     * Called by name from game_end_Success. The stars are computed from the arrows left at this
     * moment. The last level (Constants.MAX_LEVELS) leads to Congratulations and any other level
     * to Level_Completed.
     */
    public void gameOverWithSuccess(Object sender) {
        if (Constants.isMusicOn) {
            SoundEngine.sharedEngine().setSoundVolume(.4f);
            SoundEngine.sharedEngine().playSound(context, R.raw.bgmusic, true);
        }
        // Removing all children here also detaches the shared Constants labels and sound-button
        // sprites this layer added.
        removeAllChildren(true);
        CCScene sc = CCScene.node();
        if (Constants.level_number == Constants.MAX_LEVELS) {
            sc.addChild(new Congratulations(check_arrowCountForStars()));
        } else {
            sc.addChild(new Level_Completed(check_arrowCountForStars()));
        }

        CCDirector.sharedDirector().replaceScene(sc);
    }

    /**
     * sender is the icon that ran the shrink sequence. It is detached without cleanup, and any
     * exception is printed and not passed on.
     */
    public void remove_icon(Object sender) {
        try {
            removeChild((CCNode) sender, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sound-effects button callback. The click plays before the flag flips, so turning effects off
     * makes a click and turning them on does not. The new value is saved under "sound" and the
     * button texture is swapped in place.
     */
    public void sound_options(Object sender) {
        SharedPreferences.Editor shared_editor = shared.edit();
        if (Constants.isSoundOn)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
        if (Constants.isSoundOn) {
            Constants.isSoundOn = false;
            shared_editor.putBoolean("sound", false).apply();
            Constants.sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("sound effects off.png"));
        } else {
            Constants.isSoundOn = true;
            shared_editor.putBoolean("sound", true).apply();
            Constants.sound_options_texture.setTexture(CCTextureCache.sharedTextureCache().addImage("sound effects on.png"));
        }
    }

    /**
     * Per-frame game logic. Balloons that have flown away are queued first, and finished arrows
     * decide the outcome once no arrows remain. Live arrows are then tested against balloons and
     * bombs, queued removals are applied, and the level 25+ miss rules run before the final
     * success or failure check.
     */
    public void update(float delta) {

        // Finished arrows are collected here and removed after the loop, because removing from
        // arrows_list while iterating over it would throw ConcurrentModificationException.
        // targetsToDelete works the same way for _targets.
        ArrayList del = new ArrayList();
        // From level 25 on, balloons rise past the top of the screen. Any balloon flagged as out
        // of the screen is queued for removal, which lets _targets empty without every balloon
        // being hit.
        if (Constants.level_number >= 25) {
            for (Balloon bl : (ArrayList<Balloon>) _targets) {
                if (bl.balloon_out_of_the_screen)
                    targetsToDelete.add(bl);
            }
        }
        for (Arrow a : (ArrayList<Arrow>) arrows_list) {
            if (a.finished) {
                // Each finished arrow is judged only once, and only when no arrows remain to be
                // fired.
                if (!a.isScoreUpdated) {
                    if (arrow_count <= 0) {
                        arrow_count = 0;
                        bow.setOnTouch(false);
                        // With balloons left, the level fails. From level 25 on, it fails only if
                        // more than two balloons remain; with two or fewer it waits for them to
                        // leave and lets the checks below decide.
                        if (_targets.size() > 0) {
                            gamefail = true;

                            if (Constants.level_number >= 25) {
                                if (_targets.size() > 2) {
                                    gamefail = true;
                                    gamesuccess = false;
                                } else {
                                    gamefail = false;
                                }
                            }
                        } else {
                            // With the board clear, the level succeeds, but from level 25 on it
                            // still fails if more than two balloons were missed. For example, with
                            // 10 balloons and 8 hit the miss count is 2, which is a success, and
                            // with 7 hit it is 3, which is a failure.
                            gamesuccess = true;
                            if (Constants.level_number >= 25) {
                                if (balloon_count - balloons_hitted > 2) {
                                    gamefail = true;
                                    gamesuccess = false;
                                } else {
                                    gamefail = false;
                                    gamesuccess = true;
                                }
                            }
                        }

                    }
                    a.isScoreUpdated = true;
                }
                a.isScoreUpdated = true;
                // A finished arrow is queued for removal and skips the collision tests.
                del.add(a);
                continue;
            }
            // The arrow's hit box spans half its width and height, from half a size below-left of
            // its position up to the position itself.
            arrow_rect.set(a.arrow.getPosition().x - a.width / 2.0f, a.arrow.getPosition().y - a.height / 2.0f, a.width / 2.0f, a.height / 2.0f);
            for (Balloon b : (ArrayList<Balloon>) _targets) {
                // Burst balloons stay in _targets until the removal loop later in this frame, so
                // this check stops a second arrow from counting the same balloon again.
                if (b.isblasted) continue;
                // A balloon's hit box is narrower than its sprite. For a 60x80 balloon at (300,
                // 200) it spans x 285 to 315 and y 180 to about 225.7, since the height is 80 /
                // 1.75.
                balloon_rect.set(b.balloon.getPosition().x - b.width / 4.0f, b.balloon.getPosition().y - b.height / 4.0f, b.width / 2.0f, b.height / 1.75f);
                if (CGRect.intersects(arrow_rect, balloon_rect)) {
                    if (Constants.isSoundOn)
                        SoundEngine.sharedEngine().playEffect(context, R.raw.burst);
                    b.isblasted = true;
                    // One arrow can burst several balloons in one pass; each adds to the score and
                    // to balloons_hitted.
                    a.no_of_mangoes_blasted++;
                    balloons_hitted++;
                    Balloon_ameeba _ameeba = new Balloon_ameeba(b.balloon.getPosition(), 1.0f, b.color);
                    addChild(_ameeba.ameeba);
                    Balloon_Particles _balloon_particles = new Balloon_Particles(b.balloon.getPosition(), 1.2f, b.color);
                    addChild(_balloon_particles.particle1);
                    addChild(_balloon_particles.particle2);
                    addChild(_balloon_particles.particle3);
                    addChild(_balloon_particles.particle4);
                    addChild(_balloon_particles.particle5);
                    Constants.score += b.scoreAdd;
                    targetsToDelete.add(b);
                }
            }
            for (Bomb b : (ArrayList<Bomb>) bomb_list) {
                // A bomb's hit box starts a fifth of its size below-left of its position and spans
                // size / 2.75. For a 55-wide bomb the box runs from 11 left of its position to 9
                // right of it.
                bomb_rect.set(b.bomb.getPosition().x - b.width / 5.0f, b.bomb.getPosition().y - b.height / 5.0f, b.width / 2.75f, b.height / 2.75f);
                if (CGRect.intersects(arrow_rect, bomb_rect)) {
                    if (Constants.isSoundOn)
                        SoundEngine.sharedEngine().playEffect(context, R.raw.blast);
                    // A bomb hit disables the bow and plays the shared explosion at the bomb's
                    // position. It also removes the bomb's sprite and sets bomb_hitted, which
                    // fails the level at the end of this frame.
                    bow.setOnTouch(false);
                    explosion.startExplosion(b.bomb.getPosition());
                    addChild(explosion.explode);
                    bomb_hitted = true;
                    b.bomb.removeFromParentAndCleanup(true);
                }
            }
        }
        // A queued balloon is removed when it has left the screen, or when it is burst and not yet
        // removed. removedfromparent keeps a burst balloon from being removed a second time in
        // later frames.
        for (Balloon b : (ArrayList<Balloon>) targetsToDelete) {
            if (b.balloon_out_of_the_screen || ((b.isblasted) && (!b.removedfromparent))) {
                removeChild(b.balloon, true);
                _targets.remove(b);
                b.removedfromparent = true;
            }
        }
        // Finished arrows leave the scene and arrows_list here, after the loop above has finished
        // iterating.
        for (Arrow a : (ArrayList<Arrow>) del) {
            removeChild(a.arrow, true);
            arrows_list.remove(a);
        }
        // From level 25 on, once no balloons remain, whether hit or flown away, the level fails if
        // more than two were missed.
        if (_targets.size() == 0 && Constants.level_number >= 25) {
            if (balloon_count - balloons_hitted > 2) {
                gamefail = true;
                gamesuccess = false;
            }
        }
        // From level 25 on, the level succeeds once the board is empty, no more than two balloons
        // were missed and no failure was recorded. For example, with 10 balloons, 8 hit and 2
        // flown away, the miss count is 2, which is a success.
        if (Constants.level_number >= 25) {
            if (balloon_count - balloons_hitted <= 2) {
                if (!gamefail) {
                    if (_targets.size() == 0) {
                        gamesuccess = true;
                        gamefail = false;
                    }
                }
            }
        }

        // Besides the flag, clearing every target counts as success once at least one arrow has
        // been spent, bonus arrows included. With 2 bonus arrows on a 5-arrow level, the count
        // starts at 7 and drops below it after the first shot.
        if (gamesuccess || (_targets.size() == 0 && arrow_count < no_of_arrows + bonus_arrows_for_3stars && !gamefail))
            game_end_Success();
        // A bomb hit or a recorded failure ends the level as a failure through game_end_Fail.
        if (bomb_hitted || gamefail || (_targets.size() == 0 && gamefail))
            game_end_Fail();

    }
}
