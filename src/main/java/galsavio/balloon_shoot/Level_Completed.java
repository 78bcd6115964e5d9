/*
 * Shows the level-complete screen and records the result. The constructor saves the best star
 * count for the finished level, advances Constants.level_number, unlocks the next level when it is
 * new, then slides a panel down from above the screen; when that move ends, createFields lays out
 * three empty stars and the next, replay and back buttons and calls setStars. setStars animates
 * one sprite per earned star with staggered delays, and each finishing callback counts into
 * star_incr, turning on touch once the count equals got_stars. ccTouchesEnded then adds the next
 * layer to the scene field and replaces the running scene with a transition.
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

public class Level_Completed extends CCLayer{
	
	/**
	 * Built in the constructor; ccTouchesEnded adds the next layer to it and then wraps it in a
	 * transition.
	 */
	CCScene scene;
	/**
	 * Larger of the two axis scales, used on both axes of the stars so they keep their proportions
	 * and their 130-unit spacing.
	 */
	private float overall_scale ;
	private int got_stars;
	/**
	 * Number of star animations that have finished; compared with got_stars to decide when touch
	 * turns on.
	 */
	int star_incr=0;
	
	Level_Completed(int stars){
		
		got_stars = stars;
		overall_scale = Math.max(Define.SCALE_X, Define.SCALE_Y);
		
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.level_completed1);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( CCDirector.sharedDirector().getActivity() );
		SharedPreferences.Editor editor = prefs.edit();
		// The best stars are saved under the finished level's number, so this must run before
		// level_number is advanced. For example, finishing level 5 with 2 stars writes
		// level_5_stars = 2 unless it held 3, and then level_number becomes 6.
		editor.putInt("level_"+Constants.level_number+"_stars", Math.max(got_stars, prefs.getInt("level_"+Constants.level_number+"_stars", 0))).apply();
		
		// Advancing is clamped, so finishing the last level leaves level_number at MAX_LEVELS.
		Constants.level_number++;
		if(Constants.level_number > Constants.MAX_LEVELS)
			Constants.level_number = Constants.MAX_LEVELS;
		
		// Unlocks only forward: with cleared_levels 5, finishing level 5 makes level_number 6 and
		// saves cleared_level = 6, while replaying level 2 gives 3 and leaves it at 5.
		if(Constants.level_number > Constants.cleared_levels){
			Constants.cleared_levels = Constants.level_number;
			editor.putInt("cleared_level", Constants.cleared_levels).apply();
		}
		
		if(Constants.isMusicOn)
			SoundEngine.sharedEngine().setSoundVolume(0.3f);
		
		Constants.currentState=Define.GAME_OVER;
		
		scene = CCScene.node();
		
		
		
		 // The shared background is reset and stretched to fill the screen.
		 Constants.entrance_bg.setPosition(0, 0);
		 Constants.entrance_bg.setAnchorPoint(0, 0);
		 Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH  / Constants.entrance_bg.getContentSize().getWidth());
		 Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT / Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg ,-10);
		 
		CCCallFuncN createFields = CCCallFuncN.action(this, "createFields");
		Constants.level_success_bg.setScaleX(1.5f * Define.SCALE_X);
		Constants.level_success_bg.setScaleY(1.5f * Define.SCALE_Y);
		
		// The panel starts at 1.5 screen heights, above the top edge, and moves to the centre over
		// 0.5 s; createFields runs only after that move ends.
		Constants.level_success_bg.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2, Define.SCREEN_HEIGHT * 1.5f));
		addChild(Constants.level_success_bg, 0);	
		
		Constants.level_success_bg.runAction(CCSequence.actions(CCMoveTo.action(0.5f, CGPoint.ccp(Define.SCREEN_WIDTH/2, Define.SCREEN_HEIGHT/2)),createFields));
		
		// The ad check runs 0.5 s after the screen opens, alongside the panel move.
		this.runAction(CCSequence.actions(CCDelayTime.action(0.5f), CCCallFuncN.action(this,"AdDisplay")));
	}
	
	public void AdDisplay(Object sender){
		// Ad calls go through runOnUiThread because Android views must be used from the UI thread.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	        @Override
	        public void run() 
	        {
	        	// An ad is shown when either timeCompleted is false and adCount is 0, or
	        	// timeCompleted is true and adCount is above 0, and then only if the interstitial
	        	// has finished loading.
	        	if((!GameActivity.timeCompleted && GameActivity.adCount==0)
	        			|| (GameActivity.timeCompleted  && GameActivity.adCount>0)) 	 
                		if (GameActivity.gameInterstitial.isLoaded()) 
                			GameActivity.gameInterstitial.show();				       	            
	        }
	    });
	}
	
	/**
	 * Runs when the first star lands, about 0.6 s after setStars (0.1 s delay plus 0.5 s
	 * animation); with one star earned star_incr reaches 1 and touch turns on.
	 */
	public void animationFinished1(Object sender){
		star_incr++;
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_01);

		if(got_stars == star_incr)
			setIsTouchEnabled( true) ;
	}

	/**
	 * The second star lands at about 1.1 s; with two stars this is where touch turns on.
	 */
	public void animationFinished2(Object sender){
		star_incr++;
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_02);

		if(got_stars == star_incr)
			setIsTouchEnabled( true) ;
	}
	
	/**
	 * The third star lands at about 1.6 s; touch isn't enabled here, because with three stars the
	 * bonus sprite animates next and animationFinished4 enables it.
	 */
	public void animationFinished3(Object sender){
		star_incr++;
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_03);
		
		if(got_stars==3){
			
			// The bonus badge sits right of and above the centre, with both offsets scaled by
			// SCALE_Y.
			float bonus_x = Define.SCREEN_WIDTH/2 + (115 + 110) * Define.SCALE_Y;
			float bonus_y = Define.SCREEN_HEIGHT/2 + 135 * Define.SCALE_Y;
			
			Constants.bonus_sprite.setScaleX( 0.81f * Define.SCALE_X);
			Constants.bonus_sprite.setScaleY(0.81f * Define.SCALE_Y);
			
			Constants.bonus_sprite.setPosition(bonus_x, bonus_y);
			// Like the stars, the badge starts at 15 times its final size and transparent, then
			// fades in and shrinks to 0.8 * overall_scale.
			Constants.bonus_sprite.setScale(15 * overall_scale);
			Constants.bonus_sprite.setOpacity(0);
			addChild(Constants.bonus_sprite,1);
			
			CCCallFuncN callAfter = CCCallFuncN.action(this, "animationFinished4");
			
			CCFadeIn a1 = CCFadeIn.action(0.06f);
			CCScaleTo a2 = CCScaleTo.action(0.5f, 0.8f*overall_scale);		
			CCSpawn starbonus_spawn = CCSpawn.actions(a1,a2);
			
			Constants.bonus_sprite.runAction(CCSequence.actions(starbonus_spawn,callAfter));
			
		}
	}
	
	public void animationFinished4(Object sender){
		
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.star_touch_01);

		// star_incr is already 3 from the three star callbacks, so this enables touch for a
		// three-star result.
		if(got_stars == star_incr)
			setIsTouchEnabled( true) ;
		
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CGPoint touch= CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// Each button grays when hit; createFields sets all three white again whenever this screen
		// is built.
		if(Constants.playAgain.getBoundingBox().contains(touch.x,touch.y)) {
			
			Constants.playAgain.setColor(ccColor3B.ccGRAY);
			
			// level_number was advanced in the constructor, so stepping back by one replays the
			// finished level: finishing level 5 leaves 6, and replay sets 5.
			Constants.level_number = Constants.level_number-1;
			if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttontouch);

			Constants.currentState=Define.GAME_PLAY;
			scene.addChild(new Loading(1,1));
			scene=CCSlideInRTransition.transition(0.5f, scene);
			CCDirector.sharedDirector().replaceScene(scene);	
		}
		
		// Next level uses level_number as the constructor left it, already advanced.
		if(Constants.nextLevel.getBoundingBox().contains(touch.x,touch.y)) {
			
			Constants.nextLevel.setColor(ccColor3B.ccGRAY);
			if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttontouch);

			Constants.currentState=Define.GAME_PLAY;
			scene.addChild(new Loading(1,1));
			scene=CCSlideInRTransition.transition(0.5f, scene);
			CCDirector.sharedDirector().replaceScene(scene);	
		}
		
		if(Constants.back.getBoundingBox().contains(touch.x,touch.y)){
			Constants.back.setColor(ccColor3B.ccGRAY);
			
			if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttontouch);

			// Back goes to MenuMain with a flip transition and leaves level_number advanced.
			scene.addChild(new MenuMain());
			scene = CCFlipXTransition.transition(0.5f, scene, CCFlipXTransition.kOrientationLeftOver);
			CCDirector.sharedDirector().replaceScene(scene);
		}	

		return super.ccTouchesEnded(event);
	}
	
	public void createFields(Object sender) {
		
		float centre_x = Define.SCREEN_WIDTH/2;
		float centre_y = Define.SCREEN_HEIGHT/2;

		// Three no_star placeholders sit at the centre and 130 * overall_scale to either side, the
		// same spots the earned stars finish on.
		CCSprite star_2 = CCSprite.sprite("no_star.png");
		star_2.setPosition(centre_x, centre_y);
		star_2.setAnchorPoint(0.5f,0.5f);
		star_2.setScaleX(0.8f*overall_scale);		
		star_2.setScaleY(0.8f*overall_scale);
		addChild(star_2,1);
		
		float star_1_x = Define.SCREEN_WIDTH/2 - (overall_scale * 130);
		CCSprite star_1 = CCSprite.sprite("no_star.png");
		star_1.setPosition(star_1_x,centre_y);
		star_1.setAnchorPoint(0.5f,0.5f);
		star_1.setScaleX(0.8f*overall_scale);		
		star_1.setScaleY(0.8f*overall_scale);
		addChild(star_1,1);
		
		float star_3_x = Define.SCREEN_WIDTH/2 + (overall_scale * 130);
		CCSprite star_3 = CCSprite.sprite("no_star.png");
		star_3.setPosition(star_3_x, centre_y);
		star_3.setAnchorPoint(0.5f,0.5f);
		star_3.setScaleX(0.8f*overall_scale);		
		star_3.setScaleY(0.8f*overall_scale);
		addChild(star_3,1);
		
		// Buttons share one row 90 * SCALE_Y below centre: next at 130 * SCALE_Y left of centre,
		// replay at centre, back at 130 * SCALE_Y right.
		float next_x = Define.SCREEN_WIDTH/2 - 130 * Define.SCALE_Y;
		float nbp_y = Define.SCREEN_HEIGHT/2 - (45 + (45)) * Define.SCALE_Y;
		Constants.nextLevel.setScaleX(0.5f * Define.SCALE_X);
		Constants.nextLevel.setScaleY(0.5f * Define.SCALE_Y);
		Constants.nextLevel.setPosition(next_x, nbp_y);
		addChild(Constants.nextLevel);
		
		float play_x = Define.SCREEN_WIDTH/2;
		Constants.playAgain.setPosition(play_x, nbp_y);
		Constants.playAgain.setScaleX(0.5f * Define.SCALE_X);
		Constants.playAgain.setScaleY(0.5f * Define.SCALE_Y);
		addChild(Constants.playAgain);
		
		float back_x = Define.SCREEN_WIDTH/2 + 130 * Define.SCALE_Y;
		Constants.back.setScaleX(0.5f * Define.SCALE_X);
		Constants.back.setScaleY(0.5f * Define.SCALE_Y);
		Constants.back.setPosition(back_x, nbp_y);
		addChild(Constants.back);
		
		// These sprites are shared through Constants and grayed on press, so they are set white
		// each time the screen is built.
		Constants.playAgain.setColor(ccColor3B.ccWHITE);
		Constants.nextLevel.setColor(ccColor3B.ccWHITE);
		Constants.back.setColor(ccColor3B.ccWHITE);
		
		setStars(got_stars);
		
	}
	
	public void setStars(int got_stars){
		
		
		CGPoint star_1_final_pos ;
		CGPoint star_3_final_pos ;
		
		CCSprite star_3 = null;
		CCSprite star_2 = null;
		CCSprite star_1 = null;
		
		
		// With zero stars, nothing is animated and touch is enabled at once.
		if(got_stars != 0){
			float star_1_x = Define.SCREEN_WIDTH/2 - overall_scale * 130;
			star_1_final_pos = CGPoint.ccp(star_1_x,Define.SCREEN_HEIGHT/2);
			
			if(got_stars >= 1){
				star_1 = CCSprite.sprite(Constants.star_1_texture);
				// Star 1 starts off the left edge at x = -130 * overall_scale and moves in; star 3
				// starts the same distance past the right edge; star 2 appears in place at the
				// centre.
				star_1.setPosition(-overall_scale * 130,Define.SCREEN_HEIGHT/2);
				star_1.setAnchorPoint(0.5f,0.5f);
				// Each star starts at 15 times overall_scale and fully transparent; its spawn
				// fades it in over 0.06 s while shrinking it to 0.8 * overall_scale over 0.5 s.
				star_1.setScale(15 * overall_scale);
				star_1.setOpacity(0);
				addChild(star_1,1);
			}
			
			float star_2_x = Define.SCREEN_WIDTH/2 ;
			
			if(got_stars >= 2){
				star_2 = CCSprite.sprite(Constants.star_2_texture);
				star_2.setPosition(star_2_x,Define.SCREEN_HEIGHT/2);
				star_2.setAnchorPoint(0.5f,0.5f);
				star_2.setScale(15 * overall_scale);
				star_2.setOpacity(0);
				addChild(star_2,1);
			}
			
			float star_3_x = Define.SCREEN_WIDTH/2 + overall_scale * 130;
			star_3_final_pos = CGPoint.ccp(star_3_x,Define.SCREEN_HEIGHT/2);
			
			if(got_stars >= 3){
				star_3 = CCSprite.sprite(Constants.star_3_texture);
				star_3.setPosition(Define.SCREEN_WIDTH + overall_scale * 130,Define.SCREEN_HEIGHT/2);
				star_3.setAnchorPoint(0.5f,0.5f);
				star_3.setScale(15 * overall_scale);
				star_3.setOpacity(0);
				addChild(star_3,1);
			}
			
			CCMoveTo m1 = CCMoveTo.action(0.5f, star_1_final_pos);
			CCMoveTo m3 = CCMoveTo.action(0.5f, star_3_final_pos);
			
			CCCallFuncN CallAfter1 = CCCallFuncN.action(this, "animationFinished1");
			CCCallFuncN CallAfter2 = CCCallFuncN.action(this, "animationFinished2");
			CCCallFuncN CallAfter3 = CCCallFuncN.action(this, "animationFinished3");
			
			CCFadeIn f1 = CCFadeIn.action(0.06f);
			CCScaleTo s1 = CCScaleTo.action(0.5f, 0.8f*overall_scale);
			CCSpawn star1_spawn = CCSpawn.actions(f1,s1,m1);	
			
			CCFadeIn f2 = CCFadeIn.action(0.06f);
			CCScaleTo s2 = CCScaleTo.action(0.5f, 0.8f*overall_scale);
			CCSpawn star2_spawn = CCSpawn.actions(f2,s2);
			
			CCFadeIn f3 = CCFadeIn.action(0.06f);
			CCScaleTo s3 = CCScaleTo.action(0.5f, 0.8f*overall_scale);
			CCSpawn star3_spawn = CCSpawn.actions(f3,s3,m3);
			
			CCFadeIn f4 = CCFadeIn.action(0.06f);
			CCScaleTo s4 = CCScaleTo.action(0.5f, 0.8f*overall_scale);
			CCSpawn starbonus_spawn = CCSpawn.actions(f4,s4,m3);
			
			// Delays of 0.1, 0.6 and 1.1 s start each star as the previous one ends, since each
			// spawn lasts 0.5 s; a star not earned has no sprite and so no callback, so star_incr
			// stops at got_stars.
			if(star_1 != null)
				star_1.runAction(CCSequence.actions(CCDelayTime.action(0.1f),star1_spawn,CallAfter1));
			if(star_2 != null)
				star_2.runAction(CCSequence.actions(CCDelayTime.action(0.6f),star2_spawn,CallAfter2));
			if(star_3 != null)
				star_3.runAction(CCSequence.actions(CCDelayTime.action(1.1f),star3_spawn,CallAfter3));
		}
		else
			setIsTouchEnabled(true);
		
	}
}
