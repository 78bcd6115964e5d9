/*
 * Plays a reusable blast effect from one sprite built from Constants.bomb_blast. startExplosion
 * resets the sprite's scale, opacity and position, then runs a sequence that ends by setting shown
 * and removing the sprite from its parent.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Explosion extends CCLayer {
	/**
	 * false while an explosion is running, true once its sequence has finished.
	 */
	boolean shown;
	final CCSprite explode;
	private CCCallFuncN actionMoveDone;
	private final CCFiniteTimeAction actionBy;
	private final CCFiniteTimeAction actionOut;
	Explosion() {
		explode = CCSprite.sprite(Constants.bomb_blast);
		actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
		// The same action objects are reused on each startExplosion call.
		actionBy = CCScaleBy.action(0.75f, 5);
		actionOut = CCSpawn.actions(CCScaleBy.action(0.25f, 3), CCFadeOut.action(0.25f));
	}

	public void spriteMoveFinished(Object sender) {

		shown = true;
		explode.removeFromParentAndCleanup(true);
	}

	void startExplosion(CGPoint position) {
		explode.setScaleX(Define.SCALE_X * 0.2f);
		explode.setScaleY(Define.SCALE_Y * 0.2f);
		explode.setOpacity(255);
		explode.setPosition(position);
		shown = false;
		// The scale starts at 0.2 × SCALE_X, grows fivefold over 0.75 s to 1.0 × SCALE_X, then
		// triples to 3.0 × SCALE_X while fading over 0.25 s, for 1 s in all.
		explode.runAction(CCSequence.actions(actionBy, actionOut, actionMoveDone));
	}

}
