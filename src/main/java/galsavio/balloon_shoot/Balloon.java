/*
 * Builds one balloon sprite in a random color that sways back and forth forever from creation.
 * setPosition places it, and setAnimationUp floats it straight off the top of the screen. After
 * that, the remove callback sets the flag marking it out of the screen.
 */
package galsavio.balloon_shoot;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Balloon
{
	final CCSprite balloon;
	boolean isblasted = false;
	/**
	 * A random value 0..4, matched against the Constants color codes; a value that matches none
	 * falls to the yellow texture.
	 */
	final int color = new Random().nextInt(5);
	final int scoreAdd;//score upto which the balloon is to be scored
	final float width, height;
	boolean balloon_out_of_the_screen=false;
	public boolean removedfromparent;
	private final CCCallFuncN removeBalloon;

	Balloon()
	{
		switch(color)
		{
		case Constants.Color_Mango_yellow: balloon = CCSprite.sprite(Constants.yellow_balloon_texture);
			scoreAdd = 30+0;	
			break;
			
		case Constants.Color_Mango_Red: balloon = CCSprite.sprite(Constants.red_balloon_texture);
			scoreAdd = 30+0;	
			break;
			
		case Constants.Color_Mango_Green: balloon = CCSprite.sprite(Constants.green_balloon_texture);
			scoreAdd = 30+0;	
			break;
			
		case Constants.Color_Mango_Blue: balloon = CCSprite.sprite(Constants.blue_balloon_texture);
			scoreAdd = 30+0;	
			break;
			
		case Constants.Color_Mango_Pink: balloon = CCSprite.sprite(Constants.pink_balloon_texture);
			scoreAdd = 30+0;	
			break;
			
		default: balloon = CCSprite.sprite(Constants.yellow_balloon_texture);
			scoreAdd = 30+0;	break;
			
		}
		width = balloon.getContentSize().width * Define.SCALE_X * .75f;
		height = balloon.getContentSize().height * Define.SCALE_Y * .75f;
		
		balloon.setScaleX(Define.SCALE_X * .75f);
		balloon.setScaleY(Define.SCALE_Y * .75f);
		
		CCRotateTo a1;
		CCRotateTo a2;
		
		// The sway swings between +(25+angle) and -(25+angle) degrees; e.g. time 0.5 and angle 3
		// give 1.4 s swings to 28 and -28 degrees, while a true flag starts toward the negative
		// side with swings 0.1 s longer.
		float time = Define.rand.nextFloat();
		int angle = Define.rand.nextInt(5);
		
		a1 = CCRotateTo.action(0.9f + time, angle + 25);
		a2 = CCRotateTo.action(0.9f + time, -25 - angle);
		
		boolean first = Define.rand.nextBoolean();
		if(first)
		{
			a1 = CCRotateTo.action(1.0f + time, -25 - angle);
			a2 = CCRotateTo.action(1.0f + time, angle + 25);
		}
			
		balloon.setAnchorPoint(0.5f, 0.5f);	
		balloon.runAction(CCRepeatForever.action(CCSequence.actions(a1,a2)));
		
		// Built once and reused by setAnimationUp; the callback is looked up by the name "remove",
		// so renaming that method breaks it.
		removeBalloon = CCCallFuncN.action(this, "remove");
	}
		
	public void remove(Object sender)
	{
		balloon_out_of_the_screen = true;
	}

	
	
	public void setAnimationUp(float duration)
	{
		// Target y is a full balloon height above the screen top, so with the centered anchor the
		// sprite is out of view before remove runs.
		CCMoveTo move = CCMoveTo.action(duration,CGPoint.ccp(balloon.getPosition().x, Define.SCREEN_HEIGHT + height)) ;
		
		balloon.runAction(CCSequence.actions(move,removeBalloon)) ;
		
	}
		
	public void setPosition(CGPoint ebPos)
	{	
		// Shifts the caller's own point object down by 5 scaled units before placing the sprite
		// there.
		ebPos.y -= (5.0f * Define.SCALE_Y);
		balloon.setPosition(ebPos);	
	}
}
