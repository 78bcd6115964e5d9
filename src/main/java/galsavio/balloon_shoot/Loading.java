/*
 * Shows a loading screen, resets the score, then starts the game for the current level. A progress
 * bar fills from 0 to 100 over `time` seconds. A separate sequence on the loading sprite waits
 * `delayTime` seconds and then switches scenes. The two timings are independent, so the switch can
 * come before or after the bar is full.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCProgressFromTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class Loading extends CCLayer
{
	CCProgressFromTo progressAction;
	/**
	 * Empty scene that Show fills with the Game layer before it is wrapped in a transition.
	 */
	CCScene scene;
	Loading (int time,int delayTime)
	{
		Constants.score = 0;
		Constants.currentState = Define.GAME_LOADING;
		setIsTouchEnabled(true);
		
		scene  = CCScene.node();
		Constants.entrance_bg.setPosition(0,0);
		Constants.entrance_bg.setAnchorPoint(0,0);
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH/Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT/Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg,-10);
		
		addChild(Constants.loading);
		Constants.loading.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2.0f, Define.SCREEN_HEIGHT/2.0f));
		Constants.loading.setColor(ccColor3B.ccc3(60,60,60));
		
		addChild(Constants.loading2);
		// loading2 is placed one scale unit right and up from the centre, where the dark-grey
		// loading sprite sits.
		Constants.loading2.setPosition(CGPoint.ccp((Define.SCREEN_WIDTH/2.0f) + Define.SCALE_X, Define.SCREEN_HEIGHT/2.0f + Define.SCALE_Y));
		Constants.progress_back.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2.0f, Define.SCREEN_HEIGHT/2.0f-(50*Define.SCALE_Y)));
		Constants.progress_back.setScaleX(Define.SCALE_X);
		Constants.progress_back.setScaleY(Define.SCALE_Y);
		addChild(Constants.progress_back);
		
		// The int `time` is the bar's duration in seconds, animating from 0 to 100 percent.
		progressAction = CCProgressFromTo.action(time,0, 100);
		
		Constants.progressBar.setType(2);
		Constants.progressBar.setScaleX(Define.SCALE_X);
		Constants.progressBar.setScaleY(Define.SCALE_Y);
		Constants.progressBar.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2.0f, Define.SCREEN_HEIGHT/2.0f-(50*Define.SCALE_Y)));
		addChild(Constants.progressBar);
		Constants.progressBar.runAction(progressAction);
		CCCallFuncN cleanUp = CCCallFuncN.action(this, "MemoryCleanUp");
		CCCallFuncN show = CCCallFuncN.action(this, "Show");
		// The cleanup runs at once, then the delay, then Show; the scene switch depends on this
		// action staying on the loading sprite.
		Constants.loading.runAction(CCSequence.actions(cleanUp,CCDelayTime.action(delayTime),show));
	}
	
	/**
	 * Requests garbage collection, then calls this layer's finalize directly; any Throwable is
	 * caught and only printed.
	 */
	public void MemoryCleanUp(Object sender)
	{
		System.gc();
		try
        {
            finalize( );
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
	}
	public void Show(Object sender)
	{
		// Constants.level_number is read here, when the delay ends, not when the loader was
		// constructed.
		scene.addChild(new Game(Constants.level_number));
		scene = CCSlideInLTransition.transition(0.5f, scene);
		CCDirector.sharedDirector().replaceScene(scene);
	}

}
