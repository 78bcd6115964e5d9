/*
 * Draws the burst of a popped balloon. The constructor picks five fragment sprites of the
 * balloon's color, scales and places them around the pop point, then sends each one outward over
 * 0.15 s. Each move ends in one shared callback that removes every fragment from its parent.
 * setScaleAndPos must run before createActions, since the moves start from the positions it sets.
 * actionMoveDone must also exist before createActions, which puts it into every sequence.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Balloon_Particles extends CCLayer
{
	CCSprite particle1;
	CCSprite particle2;
	CCSprite particle3;
	CCSprite particle4;
	CCSprite particle5;
	CCRotateBy rot;
	/**
	 * Reused for each fragment in turn; each value is handed to runAction before the next
	 * assignment replaces it.
	 */
	CCFiniteTimeAction parallelAction;
	/**
	 * One callback instance shared by all five move sequences.
	 */
	CCCallFuncN actionMoveDone;
	
	Balloon_Particles(CGPoint position, float scale, final int color)
	{	
		// Red, green, blue and pink have their own fragment textures; any other color, yellow
		// included, falls to the yellow set.
		if(color == Constants.Color_Mango_Red)
		{
			particle1 = CCSprite.sprite(Constants.red_particle1_texture);
			particle2 = CCSprite.sprite(Constants.red_particle2_texture);
			particle3 = CCSprite.sprite(Constants.red_particle3_texture);
			particle4 = CCSprite.sprite(Constants.red_particle4_texture);
			particle5 = CCSprite.sprite(Constants.red_particle5_texture);
		}	
		else if(color == Constants.Color_Mango_Green)
		{
			particle1 = CCSprite.sprite(Constants.green_particle1_texture);
			particle2 = CCSprite.sprite(Constants.green_particle2_texture);
			particle3 = CCSprite.sprite(Constants.green_particle3_texture);
			particle4 = CCSprite.sprite(Constants.green_particle4_texture);
			particle5 = CCSprite.sprite(Constants.green_particle5_texture);
		}	
		else if(color == Constants.Color_Mango_Blue)
		{
			particle1 = CCSprite.sprite(Constants.blue_particle1_texture);
			particle2 = CCSprite.sprite(Constants.blue_particle2_texture);
			particle3 = CCSprite.sprite(Constants.blue_particle3_texture);
			particle4 = CCSprite.sprite(Constants.blue_particle4_texture);
			particle5 = CCSprite.sprite(Constants.blue_particle5_texture);
		}	
		else if(color == Constants.Color_Mango_Pink)
		{
			particle1 = CCSprite.sprite(Constants.pink_particle1_texture);
			particle2 = CCSprite.sprite(Constants.pink_particle2_texture);
			particle3 = CCSprite.sprite(Constants.pink_particle3_texture);
			particle4 = CCSprite.sprite(Constants.pink_particle4_texture);
			particle5 = CCSprite.sprite(Constants.pink_particle5_texture);
		}	
		else 
		{
			particle1 = CCSprite.sprite(Constants.yellow_particle1_texture);
			particle2 = CCSprite.sprite(Constants.yellow_particle2_texture);
			particle3 = CCSprite.sprite(Constants.yellow_particle3_texture);
			particle4 = CCSprite.sprite(Constants.yellow_particle4_texture);
			particle5 = CCSprite.sprite(Constants.yellow_particle5_texture);
		}	
		
		setScaleAndPos(position, scale);
		
		actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
		
		createActions(position);
		
	}
	
	/**
	 * Moves each fragment toward a point 75 scaled units out from the pop point in its own
	 * direction: 1 down-right, 2 down-left, 3 up-right, 4 up-left, 5 straight left. E.g. with
	 * SCALE_X and SCALE_Y at 1 and a pop at (200, 300), fragment 1 ends at (275, 225) and fragment
	 * 5 at (125, 300).
	 */
	void createActions(CGPoint position)
	{
		//particle positions/////////////////////////////////////////////////////////////////////////////////////////////////
		if(position.y <= (0.7 * Define.SCREEN_HEIGHT))
		{
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			// CCMoveTo heads for an absolute point, so the path depends on where setScaleAndPos
			// left each fragment; fragment 3 starts 15 units right of the pop point and covers
			// (60, 75) rather than (75, 75).
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x + (Define.SCALE_X * 75.0f), position.y - (Define.SCALE_Y * 75.0f)));
			particle1.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y - (Define.SCALE_Y * 75.0f)));
			particle2.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x + (Define.SCALE_X * 75.0f), position.y + (Define.SCALE_Y * 75.0f)));
			particle3.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 75.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y + (Define.SCALE_Y * 75.0f)));
			particle4.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 75.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y));
			particle5.runAction(CCSequence.actions(parallelAction, actionMoveDone));
		}
		else
		{
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x + (Define.SCALE_X * 75.0f), position.y - (Define.SCALE_Y * 75.0f)));
			particle1.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y - (Define.SCALE_Y * 75.0f)));
			particle2.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x + (Define.SCALE_X * 75.0f), position.y + (Define.SCALE_Y * 75.0f)));
			particle3.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 180.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y + (Define.SCALE_Y * 75.0f)));
			particle4.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
			rot = CCRotateBy.action(Define.SCALE_X * 1.0f, 75.0f);
			parallelAction = CCMoveTo.action(0.15f,CGPoint.ccp(position.x - (Define.SCALE_X * 75.0f), position.y));
			particle5.runAction(CCSequence.actions(parallelAction, actionMoveDone));
			
		}
		
	}
	
	/**
	 * Scales all five fragments by the global scale times scale_ and stacks them at the pop point:
	 * 1 and 2 on it, 3 and 4 at 15 scaled units right and left, and 5 at 15 units below.
	 */
	void setScaleAndPos(CGPoint position, float scale_)
	{
		particle1.setScaleX(Define.SCALE_X * scale_);
		particle1.setScaleY(Define.SCALE_Y * scale_);
		particle1.setPosition(position);
		
		particle2.setScaleX(Define.SCALE_X * scale_);
		particle2.setScaleY(Define.SCALE_Y * scale_);
		particle2.setPosition(position);
		
		particle3.setScaleX(Define.SCALE_X * scale_);
		particle3.setScaleY(Define.SCALE_Y * scale_);
		particle3.setPosition(CGPoint.ccp(position.x + (15.0f * Define.SCALE_X), position.y ));
		
		particle4.setScaleX(Define.SCALE_X * scale_);
		particle4.setScaleY(Define.SCALE_Y * scale_);
		particle4.setPosition(CGPoint.ccp(position.x - (15.0f * Define.SCALE_X), position.y ));
		
		particle5.setScaleX(Define.SCALE_X * scale_);
		particle5.setScaleY(Define.SCALE_Y * scale_);
		particle5.setPosition(CGPoint.ccp(position.x , position.y - (15.0f * Define.SCALE_Y)));
	}
	
	/**
	 * Runs once per fragment as its move ends; each call removes all five sprites, and the cleanup
	 * stops their actions. It stays public with an Object parameter because CCCallFuncN finds it
	 * by the name string.
	 */
	public void spriteMoveFinished(Object sender)
	{
		particle1.removeFromParentAndCleanup(true);
		particle2.removeFromParentAndCleanup(true);
		particle3.removeFromParentAndCleanup(true);
		particle4.removeFromParentAndCleanup(true);
		particle5.removeFromParentAndCleanup(true);
	}
}
