package galsavio.balloon_shoot;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Pause screen. It lowers the music, shows the paused banner with resume and exit, and marks state
 * GAME_PAUSE.
 */
public class PauseGame extends CCLayer {

	CCScene scene;
	PauseGame()
	{
		// Music drops to 0.3 while paused, against 0.4 in the menu.
		if(Constants.isMusicOn)
			SoundEngine.sharedEngine().setSoundVolume(0.3f);
		Constants.currentState=Define.GAME_PAUSE;
		CGSize size = CCDirector.sharedDirector().winSize();
		 scene=CCScene.node() ;
		 
			Constants.entrance_bg.setPosition(0, 0);
			Constants.entrance_bg.setAnchorPoint(0, 0);
			Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH/Constants.entrance_bg.getContentSize().getWidth());
			Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT/Constants.entrance_bg.getContentSize().getHeight());
			addChild(Constants.entrance_bg,-10);
			
			Constants.game_paused.setScaleX(Define.SCALE_X*1.5f);
			Constants.game_paused.setScaleY(Define.SCALE_Y*1.5f);
			Constants.game_paused.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
			addChild(Constants.game_paused, 0);

		float y1= (Define.SCREEN_HEIGHT/2)+(10*Define.SCALE_Y);
		Constants.resume.setPosition(Define.SCREEN_WIDTH/2, y1);
		Constants.resume.setScaleX(Define.SCALE_X*0.7f);
		Constants.resume.setScaleY(Define.SCALE_Y*0.7f);
		addChild(Constants.resume);
		
		float y2= (Define.SCREEN_HEIGHT/2)-(80*Define.SCALE_Y);
		
		Constants.exit.setScaleX(Define.SCALE_X*0.7f);
		Constants.exit.setScaleY(Define.SCALE_Y*0.7f);
		Constants.exit.setPosition(Define.SCREEN_WIDTH/2, y2);
		addChild(Constants.exit);
		
		// The shared buttons stay gray after an earlier tap, so both are reset to white here.
		Constants.resume.setColor(ccColor3B.ccWHITE);
		Constants.exit.setColor(ccColor3B.ccWHITE);

		
		this.setIsTouchEnabled(true);
		
	}
	@Override
	 public boolean ccTouchesEnded(MotionEvent event) 
    {
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

			if ((Constants.resume.getBoundingBox().contains(location.x, location.y))) 
			{
				Constants.resume.setColor(ccColor3B.ccGRAY);

				if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
				Constants.currentState=Define.GAME_PLAY;

				// Resume sets GAME_PLAY and pops this scene, returning to the scene below it on the
				// director's stack.
				CCDirector.sharedDirector().popScene();

				
			}

			if ((Constants.exit.getBoundingBox().contains(location.x, location.y))) 
			{
				Constants.exit.setColor(ccColor3B.ccGRAY);


				if(Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
				  
				// Exit builds a fresh MenuMain, which rereads preferences and reopens the
				// database, and slides it in from the left over 0.5 s. This scene is popped first,
				// so the menu takes the paused game's place on the stack.
				scene.addChild(new MenuMain());
				 scene = CCSlideInLTransition.transition(0.5f, scene);
				CCDirector.sharedDirector().popScene();
				CCDirector.sharedDirector().replaceScene(scene);
			}

			return super.ccTouchesEnded(event);

		
    }

}
