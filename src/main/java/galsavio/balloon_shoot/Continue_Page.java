/*
 * Shows the pause screen over the running game: a full-screen background, a centred panel, and
 * resume and restart buttons placed 50 scaled units above and below the screen's middle. Touching
 * resume pops this scene to return to the scene beneath it. Touching restart pops this scene and
 * replaces the game with a fresh Game for Constants.level_number behind a half-second flip. The
 * shared sprites come from Constants and must already be loaded.
 */
package galsavio.balloon_shoot;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Continue_Page extends CCLayer {
	CCScene scene;

	Continue_Page() {
		if (Constants.isMusicOn) {
			// While music is on, sound volume drops to 0.3 for as long as the pause screen is
			// showing.
			SoundEngine.sharedEngine().setSoundVolume(0.3f);
		}
		Constants.currentState = Define.GAME_PAUSE;
		CGSize winSize = CCDirector.sharedDirector().winSize();
		scene = CCScene.node();

		Constants.entrance_bg.setPosition(0, 0);
		Constants.entrance_bg.setAnchorPoint(0,0);
		// Stretches the background to fill the screen; a 400-pixel-wide texture on an 800-pixel
		// screen gets scaleX 2.
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH/Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT/Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg, -10);

		Constants.normal_level_bg.setScaleX((Define.SCALE_X * 1.5f));
		Constants.normal_level_bg.setScaleY((Define.SCALE_Y * 1.5f));
		Constants.normal_level_bg.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(Constants.normal_level_bg, 0);

		// Resume sits 50 scaled units above the centre; with a screen height of 480 and SCALE_Y 1,
		// that is y = 290, and restart ends up at y = 190.
		float yPosition = Define.SCREEN_HEIGHT/2 + 50f*Define.SCALE_Y;

		Constants.resume.setPosition(Define.SCREEN_WIDTH/2, yPosition);
		Constants.resume.setScaleX(Define.SCALE_X * 0.6f);
		Constants.resume.setScaleY(Define.SCALE_Y * 0.6f);
		addChild(Constants.resume);
		yPosition =Define.SCREEN_HEIGHT/2 - 50f*Define.SCALE_Y;

		Constants.restart.setScaleX(Define.SCALE_X * 0.6f);
		Constants.restart.setScaleY(Define.SCALE_Y * 0.6f);
		Constants.restart.setPosition(Define.SCREEN_WIDTH/2, yPosition);
		addChild(Constants.restart);

		// Both buttons start white because a touch turns them grey and the sprites are shared
		// between visits.
		Constants.resume.setColor(ccColor3B.ccWHITE);
		Constants.restart.setColor(ccColor3B.ccWHITE);

		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// Android touch y runs downward from the top, and convertToGL flips it into the bottom-up
		// coordinates that the bounding boxes use.
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (Constants.resume.getBoundingBox().contains(location.x, location.y)) {
			Constants.resume.setColor(ccColor3B.ccGRAY);
			if (Constants.isSoundOn) {
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
			}
			Constants.currentState = Define.GAME_PLAY;
			// Returns to the scene that pushed this one, where play carries on.
			CCDirector.sharedDirector().popScene();
		}
		// This is checked separately from resume, so each touch is tested against both buttons.
		if (Constants.restart.getBoundingBox().contains(location.x, location.y)) {
			Constants.restart.setColor(ccColor3B.ccGRAY);
			if (Constants.isSoundOn) {
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
			}
			// The new Game goes into this layer's own scene field, which then becomes the flip
			// transition; popping first removes the pause scene so that replaceScene swaps out the
			// game beneath it.
			scene.addChild(new Game(Constants.level_number));
			scene= CCFlipXTransition.transition(0.5f, scene, CCFlipXTransition.kOrientationLeftOver);
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().replaceScene(scene);
		}
		return super.ccTouchesEnded(event);
	}

}
