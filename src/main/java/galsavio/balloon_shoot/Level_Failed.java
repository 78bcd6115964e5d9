/*
 * Builds the level-failed screen from sprites that live in Constants and are reused across
 * screens. The constructor starts two half-second timers, the panel slide and a delay. When the
 * slide finishes, createFields runs; when the delay finishes, AdDisplay runs. Touch input stays
 * off until createFields enables it. Each button then puts its target layer into the scene field,
 * wraps it in a slide transition and replaces the running scene.
 */
package galsavio.balloon_shoot;

import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Game-over layer: sets currentState to GAME_OVER, slides the panel in, then adds the buttons and saves
 * the score.
 */
public class Level_Failed extends CCLayer
{
	/**
	 * Empty scene made in the constructor; a button tap adds the next layer to it and then
	 * reassigns the field to the transition that wraps it.
	 */
	CCScene scene;
	Level_Failed()
	{
		if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.taunt);
		
		scene = CCScene.node();
		
		Constants.currentState = Define.GAME_OVER;
		
		Constants.entrance_bg.setPosition(0,0);
		Constants.entrance_bg.setAnchorPoint(0,0);
		// Screen size divided by texture size makes the background fill the screen exactly, e.g. a
		// 480-wide texture on a 960-wide screen gets scale 2.
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH/Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT/Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg,-10);
		
		
		Constants.level_failed_bg.setScaleX(Define.SCALE_X*1.5f);
		Constants.level_failed_bg.setScaleY(Define.SCALE_Y*1.5f);
		// Starts at 1.5 times the screen height, above the top edge, so the move below slides the
		// panel down into the centre.
		Constants.level_failed_bg.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2f, Define.SCREEN_HEIGHT*1.5f));
		addChild(Constants.level_failed_bg,0);
		// The target is named as a string, so it must match the public createFields(Object) method
		// exactly.
		CCCallFuncN	createFieldsAction = CCCallFuncN.action(this, "createFields");
		// createFields runs only after the 0.5 s move ends, so the buttons appear over a panel
		// already at rest.
		Constants.level_failed_bg.runAction(CCSequence.actions(CCMoveTo.action(0.5f, CGPoint.ccp(Define.SCREEN_WIDTH/2f, Define.SCREEN_HEIGHT/2f)),createFieldsAction));
		
		// This runs on the layer, separate from the panel's sequence; both take half a second.
		this.runAction(CCSequence.actions(CCDelayTime.action(0.5f),CCCallFuncN.action(this, "AdDisplay")));
	}
	
	public void AdDisplay(Object sender)
	{
		// The interstitial is checked and shown on the activity's UI thread, not the thread
		// running the cocos2d action.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				// Goes on only when timeCompleted is false and adCount is 0, or when timeCompleted
				// is true and adCount is positive; the ad is shown only if one is loaded.
				if(GameActivity.timeCompleted || GameActivity.adCount != 0)
				{
					if(!GameActivity.timeCompleted)
						return;

					if(GameActivity.adCount<=0)
						return;
				}
				if(GameActivity.gameInterstitial.isLoaded())
					GameActivity.gameInterstitial.show();			
				
			}
		});
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Touch coordinates have their origin at the top left; convertToGL flips them to the
		// bottom-left origin that sprite bounding boxes use.
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		if(Constants.playAgain.getBoundingBox().contains(touchPoint.x, touchPoint.y))
		{
			Constants.playAgain.setColor(ccColor3B.ccGRAY);
			if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ok);
			// Loading(1,1) fills the progress bar over one second and waits one second before
			// starting the game.
			scene.addChild(new Loading(1,1));
			scene = CCSlideInLTransition.transition(0.5f, scene);
			CCDirector.sharedDirector().replaceScene(scene);
		}
		
		if(Constants.exit.getBoundingBox().contains(touchPoint.x, touchPoint.y))
		{
			Constants.exit.setColor(ccColor3B.ccGRAY);
			if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ok);
			scene.addChild(new MenuMain());
			scene = CCSlideInRTransition.transition(0.5f, scene);
			CCDirector.sharedDirector().replaceScene(scene);
		}
		// The event is also passed on to CCLayer's own handling.
		return super.ccTouchesEnded(event);
	}
	
	
	public void createFields(Object sender)
	{
		float y = (Define.SCREEN_HEIGHT/2f);
		Constants.playAgain.setScaleX(Define.SCALE_X*0.6f);
		Constants.playAgain.setScaleY(Define.SCALE_Y*0.6f);
		Constants.playAgain.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2f, y));
		Constants.playAgain.setAnchorPoint(0.5f, 0.5f);
		addChild(Constants.playAgain);
		
		// The exit button sits 70 scaled units below play-again, e.g. 140 pixels lower when
		// SCALE_Y is 2.
		y = (Define.SCREEN_HEIGHT/2f)-(70*Define.SCALE_Y);
		// A new sprite is built from the old one's texture; ccTouchesEnded tests the bounds of
		// this new instance.
		Constants.exit = CCSprite.sprite(Constants.exit.getTexture());
		Constants.exit.setScaleX(Define.SCALE_X*0.6f);
		Constants.exit.setScaleY(Define.SCALE_Y*0.6f);
		Constants.exit.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2f, y));
		Constants.exit.setAnchorPoint(0.5f, 0.5f);
		addChild(Constants.exit);
		
		// The touch handler greys the shared button sprites, so their colour is reset here each
		// time the screen is built.
		Constants.exit.setColor(ccColor3B.ccWHITE);
		Constants.playAgain.setColor(ccColor3B.ccWHITE);
		
		// Enabled only now, so taps made during the slide never test buttons that are not placed
		// yet.
		setIsTouchEnabled(true);
		
		// A zero score is never stored. lowScore 0 means no row yet, so insert and keep its rowid;
		// otherwise update row rowId only when the score is higher.
		if(Constants.score!=0)
		{
			if(Constants.lowScore==0)
			{
				Constants.st.openDatabase();
				// The returned rowid is kept so later, higher scores update this same row.
				Constants.rowId = Constants.st.insertValues("score",Constants.score);
				Constants.st.closeDatabase();
				Constants.lowScore = Constants.score;
			}
			else if(Constants.score>Constants.lowScore)
			{
				Constants.lowScore = Constants.score;
				Constants.st.openDatabase();
				Constants.st.updateRecord("" + Constants.rowId,"score","" + Constants.score);
				Constants.st.closeDatabase();
			}
		}
	}

}
