/*
 * Shows the level-complete screen and records its result. The constructor saves the best star
 * count for the level just played, advances Constants.level_number, raises cleared_levels when
 * needed, sets the state to GAME_OVER and drops the game_over sprite into view. When the sprite
 * lands, createFields adds three empty star slots and the Play again and Back buttons, then
 * setStars animates the earned stars in one after another. Touch is switched on only after the
 * last earned star finishes, or at once with zero stars, and ccTouchesEnded then loads the chosen
 * screen.
 */
package galsavio.balloon_shoot;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class Congratulations extends CCLayer {
	private int got_stars;
	int i = 0;
	private float posX;
	private float posY;
	private float overall_scale;
	CCScene scene;

	Congratulations(int got_star) {

		got_stars = got_star;

		posX = Define.SCREEN_WIDTH / 2;
		posY = Define.SCREEN_HEIGHT / 2;
		overall_scale = (Define.SCALE_X > Define.SCALE_Y) ? Define.SCALE_X : Define.SCALE_Y;

		if (Constants.isSoundOn) {
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.win);
		}

		// The best stars are stored under the level just played, before level_number moves on.
		// commit writes this at once.
		final SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
		final SharedPreferences.Editor editor = sharedPref.edit();
		// Math.max keeps the best result, so a stored 3 followed by a new 1 stays 3. A missing key
		// counts as 0.
		editor.putInt("level_" + Constants.level_number + "_stars",
				Math.max(got_star, sharedPref.getInt("level_" + Constants.level_number + "_stars", 0))).commit();
		Constants.level_number++;

		// For example, finishing the last level makes level_number MAX_LEVELS + 1, which is set
		// back to MAX_LEVELS.
		if (Constants.level_number > Constants.MAX_LEVELS) {
			Constants.level_number = Constants.MAX_LEVELS;
		}

		// cleared_levels only grows. game_completed is written once it reaches 32, which it has
		// already done when level 32 was unlocked.
		if (Constants.level_number > Constants.cleared_levels) {
			Constants.cleared_levels = Constants.level_number;
			// apply writes in the background, unlike the commit above.
			editor.putInt("cleared_level", Constants.cleared_levels).apply();
		}
		if (Constants.cleared_levels >= Constants.MAX_LEVELS) {
			editor.putBoolean("game_completed", true).apply();
		}

		if (Constants.isMusicOn) {
			SoundEngine.sharedEngine().setSoundVolume(0.3f);
		}
		Constants.currentState = Define.GAME_OVER;
		// The touch handler fills and shows this empty scene. Touch stays off until the stars
		// finish, so the buttons are already in place by then.
		scene = CCScene.node();

		final CCCallFuncN add_play_again_and_back_button = CCCallFuncN.action(this, "createFields");

		Constants.entrance_bg.setPosition(0, 0);
		Constants.entrance_bg.setAnchorPoint(0, 0);
		// The background is stretched separately in x and y to fill the screen, and it is anchored
		// at the bottom-left corner.
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH / Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT / Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg, -10);

		Constants.game_over.setScaleX(Define.SCALE_X * 1.5f);
		Constants.game_over.setScaleY(Define.SCALE_Y * 1.5f);

		// The sprite starts half a screen above the top edge and drops to the centre in 0.5 s, and
		// createFields runs only after it lands. CCCallFuncN looks these callbacks up by name, so
		// createFields, AdDisplay and animationFinished1 to 3 must stay public and keep their
		// names.
		Constants.game_over.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH / 2, Define.SCREEN_HEIGHT * 1.5f));

		addChild(Constants.game_over, 0);
		Constants.game_over.runAction(CCSequence.actions(CCMoveTo.action(.5f,
				CGPoint.ccp(Define.SCREEN_WIDTH / 2, Define.SCREEN_HEIGHT / 2)), add_play_again_and_back_button));
		// Runs on the layer itself after the same 0.5 s, so the ad check happens as the sign
		// lands.
		runAction(CCSequence.actions(CCDelayTime.action(.5f), CCCallFuncN.action(this, "AdDisplay")));
	}

	public void AdDisplay(Object sender) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// show the interstitial before the first ad, or once the waiting time has passed
				if (!GameActivity.timeCompleted && GameActivity.adCount == 0)
					;
				else if (!GameActivity.timeCompleted || GameActivity.adCount <= 0)
					return;

				// Execution reaches here in two cases: timeCompleted is false with adCount 0, or
				// timeCompleted is true with adCount above 0. For example, true with 0 returns
				// early. show is skipped if the ad has not loaded.
				if (GameActivity.gameInterstitial.isLoaded()) {
					GameActivity.gameInterstitial.show();
				}
			}
		});
	}

	public void animationFinished1(Object sender) {
		// Each star's finish callback counts in i and plays its own sound. Touch is enabled when
		// the count equals got_stars; with 2 stars, the second callback, about 1.1 s in, turns it
		// on.
		i++;
		if (Constants.isSoundOn) {
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_01);
		}
		if (got_stars == i) {
			setIsTouchEnabled(true);
		}

	}

	public void animationFinished2(Object sender) {
		i++;
		if (Constants.isSoundOn) {
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_02);
		}

		if (got_stars == i) {
			setIsTouchEnabled(true);
		}

	}

	public void animationFinished3(Object sender) {
		i++;
		if (Constants.isSoundOn) {
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_03);
		}
		if (got_stars == i) {
			setIsTouchEnabled(true);
		}

	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		// location is in GL coordinates, the same space as the buttons' bounding boxes. A pressed
		// button stays gray until createFields whitens it again.
		if (Constants.playAgain.getBoundingBox().contains(location.x, location.y)) {
			Constants.playAgain.setColor(ccColor3B.ccGRAY);
			// The constructor kept level_number at 32, the level just played, so it is replayed.
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),
						(R.raw.button));

			Constants.currentState = Define.GAME_PLAY;
			scene.addChild(new Loading(1, 1));
			scene = CCSlideInRTransition.transition(0.5f, scene);
			CCDirector.sharedDirector().replaceScene(scene);
		}

		if (Constants.back.getBoundingBox().contains(location.x, location.y)) {
			Constants.back.setColor(ccColor3B.ccGRAY);
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),
						(R.raw.button));

			scene.addChild(new MenuMain());
			scene = CCFlipXTransition.transition(0.5f, scene, CCFlipXTransition.kOrientationLeftOver);
			CCDirector.sharedDirector().replaceScene(scene);
		}

		return super.ccTouchesEnded(event);
	}

	public void createFields(Object sender) {
		// This first slot uses the centre that the constructor left in posX and posY. posX then
		// moves 130 scaled units to the left and to the right for the other two slots.
		CCSprite star1 = CCSprite.sprite("no_star.png");
		star1.setPosition(posX, posY);
		star1.setAnchorPoint(0.5f, 0.5f);
		star1.setScaleX(overall_scale * .8f);
		star1.setScaleY(overall_scale * .8f);
		addChild(star1, 1);

		posX = Define.SCREEN_WIDTH / 2 - overall_scale * 130;
		CCSprite star2 = CCSprite.sprite("no_star.png");
		star2.setPosition(posX, posY);
		star2.setAnchorPoint(0.5f, 0.5f);
		star2.setScaleX(overall_scale * .8f);
		star2.setScaleY(overall_scale * .8f);
		addChild(star2, 1);

		posX = Define.SCREEN_WIDTH / 2 + overall_scale * 130;
		CCSprite star3 = CCSprite.sprite("no_star.png");
		star3.setPosition(posX, posY);
		star3.setAnchorPoint(0.5f, 0.5f);
		star3.setScaleX(overall_scale * .8f);
		star3.setScaleY(overall_scale * .8f);
		addChild(star3, 1);

		// The buttons sit 90 scaled units below centre, 80 scaled units to either side of it. posX
		// and posY are reused here as scratch values.
		posY = Define.SCREEN_HEIGHT / 2 - Define.SCALE_Y * 90;
		posX = (Define.SCREEN_WIDTH / 2 - (Define.SCALE_Y * 80));
		Constants.playAgain.setPosition(posX, posY);
		Constants.playAgain.setScaleX(Define.SCALE_X * .5f);
		Constants.playAgain.setScaleY(Define.SCALE_Y * .5f);
		addChild(Constants.playAgain);

		posX = (Define.SCREEN_WIDTH / 2 + (Define.SCALE_Y * 80));
		Constants.back.setScaleX(Define.SCALE_X * .5f);
		Constants.back.setScaleY(Define.SCALE_Y * .5f);
		Constants.back.setPosition(posX, posY);
		addChild(Constants.back);

		// The button sprites are shared through Constants and turned gray on press, so they are
		// reset to white each time this screen is built.
		Constants.playAgain.setColor(ccColor3B.ccWHITE);
		Constants.back.setColor(ccColor3B.ccWHITE);

		setStars(got_stars);
	}

	// ************************************************************************************
	// description : Set number of stars earn by player.
	// parameter : star - number of stars
	// *************************************************************************************
	public void setStars(int star) {

		CGPoint position_star1 = null;
		CGPoint position_star3 = null;

		CCSprite star1 = null;
		CCSprite star2 = null;
		CCSprite star3 = null;

		// With 0 stars nothing is added or animated, and touch is enabled at once.
		if (star != 0) {
			position_star1 = CGPoint.ccp(Define.SCREEN_WIDTH / 2 - (130 * overall_scale),
					Define.SCREEN_HEIGHT / 2);

			// Star 1 starts off the left edge and flies to the left slot. Star 2 grows in place at
			// the centre. Star 3 starts off the right edge and flies to the right slot.
			if (star >= 1) {
				star1 = CCSprite.sprite(Constants.star_1_texture);
				star1.setPosition(-(130 * overall_scale), Define.SCREEN_HEIGHT / 2);
				star1.setAnchorPoint(0.5f, 0.5f);
				// Each star begins 15 times larger and invisible, fades in over 0.06 s, and
				// shrinks over 0.5 s to 0.8 times overall_scale, the size of the empty slots.
				star1.setScale(15 * overall_scale);
				star1.setOpacity(0);
				addChild(star1, 1);
			}

			if (star >= 2) {
				star2 = CCSprite.sprite(Constants.star_2_texture);
				star2.setPosition(Define.SCREEN_WIDTH / 2, Define.SCREEN_HEIGHT / 2);
				star2.setAnchorPoint(0.5f, 0.5f);
				star2.setScale(15 * overall_scale);
				star2.setOpacity(0);
				addChild(star2, 1);
			}

			position_star3 = CGPoint.ccp(Define.SCREEN_WIDTH / 2 + (130 * overall_scale),
					Define.SCREEN_HEIGHT / 2);
			if (star >= 3) {
				star3 = CCSprite.sprite(Constants.star_3_texture);
				star3.setPosition(Define.SCREEN_WIDTH + (130 * overall_scale),
						Define.SCREEN_HEIGHT / 2);
				star3.setAnchorPoint(0.5f, 0.5f);
				star3.setScale(15 * overall_scale);
				star3.setOpacity(0);
				addChild(star3, 1);
			}

			final CCMoveTo move_to_position1 = CCMoveTo.action(0.5f, position_star1);
			final CCMoveTo move_to_position2 = CCMoveTo.action(0.5f, position_star3);
			final CCCallFuncN animation_over_1 = CCCallFuncN.action(this, "animationFinished1");
			final CCCallFuncN animation_over_2 = CCCallFuncN.action(this, "animationFinished2");
			final CCCallFuncN animation_over_3 = CCCallFuncN.action(this, "animationFinished3");

			final CCSpawn animation_star1 = CCSpawn.actions(CCFadeIn.action(0.06f),
					CCScaleTo.action(0.5f, overall_scale * .8f), move_to_position1);
			final CCSpawn animation_star2 = CCSpawn.actions(CCFadeIn.action(0.06f),
					CCScaleTo.action(0.5f, overall_scale * .8f));

			final CCSpawn animation_star3 = CCSpawn.actions(CCFadeIn.action(0.06f),
					CCScaleTo.action(0.5f, overall_scale * .8f), move_to_position2);

			if (star1 != null) {
				// Delays of 0.1, 0.6 and 1.1 s start each star as the previous one ends, since
				// every animation lasts 0.5 s: 0.1 + 0.5 = 0.6.
				star1.runAction(CCSequence.actions(CCDelayTime.action(0.1f), animation_star1,
						animation_over_1));
			}
			if (star2 != null) {
				star2.runAction(CCSequence.actions(CCDelayTime.action(0.6f), animation_star2,
						animation_over_2));
			}
			if (star3 != null) {
				star3.runAction(CCSequence.actions(CCDelayTime.action(1.1f), animation_star3,
						animation_over_3));
			}
		} else {
			setIsTouchEnabled(true);
		}

	}

}
