/*
 * Models one fired arrow. The constructor creates the scaled sprite at the launch point. setPos
 * then turns it to the firing angle and starts a timed move to a point arrow_distance away. The
 * move ends in arrowMoveFinished, which raises the finished and off-screen flags and clears a
 * shared flag in Constants.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Arrow 
{
	CCSprite arrow;
	float realMoveDuration;
	public int no_of_mangoes_blasted;
	public boolean isScoreUpdated;
	private final float startX, startY;
	final float width, height;
	float realX, realY;
	public boolean is_out_of_screen=false;
	boolean add_it;	
	protected boolean finished;
	
	Arrow(float x, float y)
	{
		CGSize size = CCDirector.sharedDirector().displaySize();
		
		arrow = CCSprite.sprite(Constants.arrow_texture);
		arrow.setScaleX(Define.SCALE_X * 0.80f);
		arrow.setScaleY(Define.SCALE_Y * 0.80f);
		
		arrow.setPosition(x, y);
		
		startX = x;
		startY = y;
		
		width = arrow.getContentSize().width * 0.80f * Define.SCALE_X;
		height = arrow.getContentSize().height * 0.80f * Define.SCALE_Y;
		
		// Starting x lies just past the right screen edge, truncated to an int; setPos reads it
		// once before replacing it.
		realX = (int)(size.width + (width/2));
		
		arrow.setTag(2);
		
	}
	
	void setPos(float x, float y, float angle)
	{
		add_it = true;
		
		
		// Anchoring at the left-middle makes the sprite pivot on its tail, so the rotation swings
		// the head around the launch point.
		arrow.setAnchorPoint(0.0f, 0.5f);
		arrow.setRotation(angle);
		
		int offRealX = (int) (x - arrow.getPosition().x);
		int offRealY = (int) (y - arrow.getPosition().y);
		
		
		realY = (int) ((((float) offRealY/offRealX)*realX) + arrow.getPosition().y);
		// the target is placed at a fixed distance along the firing angle
		realX = (float) (startX + Math.cos(Math.toRadians(-angle))*Define.arrow_distance);
		// Cocos rotation is clockwise, so the angle is negated for the trig functions; e.g. angle
		// 0 aims straight right at the launch height, and angle 90 aims arrow_distance straight
		// down.
		realY = (float) (startY + Math.sin(Math.toRadians(-angle))*Define.arrow_distance);
		
		CGPoint pos = CGPoint.ccp(realX, realY);
		
		int horizontal = (int) (realX);
		int vertical = (int) (realY);
		// The duration uses the length of the target's own coordinates measured from the screen
		// origin, truncated to ints; e.g. a target at (300, 400) gives 500 / ARROW_SPEED seconds.
		float distance = (float) Math.sqrt ((horizontal*horizontal)+(vertical*vertical));
		
		
		realMoveDuration = distance / Define.ARROW_SPEED;
	
		if(add_it==true)
		{
			CCMoveTo actionMove = CCMoveTo.action(realMoveDuration, pos);
			CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "arrowMoveFinished");
			arrow.runAction(CCSequence.actions(actionMove, actionMoveDone));
		}
	}
	
	public void arrowMoveFinished(Object sender)
	{
		Constants.arrow_move_finished = false;
		finished = true;
		is_out_of_screen = true;
	}

}
