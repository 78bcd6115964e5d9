/*
 * Shows the burst sprite of a popped balloon for 0.15 s: the constructor picks the sprite for the
 * color, scales and centers it on the pop point, and schedules a delayed callback that removes it.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Balloon_ameeba extends CCLayer
{
	final CCSprite ameeba;
	/**
	 * False until the delay ends; the callback sets it true as it removes the sprite.
	 */
	boolean shown;
	Balloon_ameeba(CGPoint position, float scale, int color)
	{
		
		// Any color other than red, green, blue or pink, yellow included, gets the yellow burst.
		if(color == Constants.Color_Mango_Red)
			ameeba = CCSprite.sprite(Constants.mango_red_burst);
		else if (color == Constants.Color_Mango_Green)
			ameeba = CCSprite.sprite(Constants.mango_green_burst);
		else if(color == Constants.Color_Mango_Blue)
			ameeba = CCSprite.sprite(Constants.mango_blue_burst);
		else if(color == Constants.Color_Mango_Pink)
			ameeba = CCSprite.sprite(Constants.mango_pink_burst);
		else 
			ameeba = CCSprite.sprite(Constants.mango_yellow_burst);
		
		ameeba.setScaleX(Define.SCALE_X * scale);
		ameeba.setScaleY(Define.SCALE_Y * scale);
		ameeba.setPosition(position);
		shown = false;
		ameeba.setAnchorPoint(0.5f, 0.5f);
		
		CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
		ameeba.runAction(CCSequence.actions(CCDelayTime.action(0.15f), actionMoveDone));
	}
	
	public void spriteMoveFinished(Object sender)
	{
		shown = true;
		ameeba.removeFromParentAndCleanup(true);
	}
}
