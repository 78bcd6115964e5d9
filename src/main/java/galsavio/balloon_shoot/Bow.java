/*
 * A touch layer that holds the bow sprite. Dragging turns the bow by the angle from the finger to
 * the bow, clamped to the range -75 to 20 degrees, and swaps textures for the pressed and drawn
 * states. A release after a drag that went left of the bow sets shoot, which this class never
 * clears. While Constants.arrow_move_finished is true, all three touch handlers return false at
 * once. The constructor also fills Define's arrow_distance and the two screen collision angles
 * from the bow's position.
 */
package galsavio.balloon_shoot;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class Bow extends CCLayer {

	CCSprite player;
	CGPoint location;
	float bow_rotate_x, angle;
	boolean shoot = false;
	private boolean touched = false;
	protected CGPoint position;
	protected boolean touch_enable = false;
	
	Bow() {
		touch_enable = true;
		player = CCSprite.sprite(Constants.bow_1_texture);

		player.setScaleX(Define.SCALE_X * .75f);
		player.setScaleY(Define.SCALE_Y * .75f);
		player.setAnchorPoint(.5f, .5f);
		
		float x, y;
		x = (Define.SCREEN_WIDTH / 2) - (player.getContentSize().height * .75f + 100) * Define.SCALE_X;
		y = (Define.SCREEN_HEIGHT / 2) - (100 * Define.SCALE_Y);
		position = CGPoint.ccp(x, y);

		// The position must be set before the rotation calls below, because they read it.
		player.setPosition(position);

		float distance1 = distance(position, CGPoint.ccp(Define.SCREEN_WIDTH, Define.SCREEN_HEIGHT));
		float distance2 = distance(position, CGPoint.ccp(Define.SCREEN_WIDTH, 0));
		// Stores the farther of the bow's distances to the top-right and bottom-right corners.
		Define.arrow_distance = distance1 > distance2 ? distance1 : distance2;
		Define.collision_angle_upper_screen = rotation(CGPoint.ccp(Define.SCREEN_WIDTH - 20 * Define.SCALE_X, Define.SCREEN_HEIGHT));
		Define.collision_angle_lower_screen = rotation(CGPoint.ccp(Define.SCREEN_WIDTH - 20 * Define.SCALE_X, 0));

		addChild(player, 2);
		setOnTouch(true);

	}
	

	// ************************************************************************************
	// description : Return distance between two point.
	// parameter : p1 - first point
	// p2 - second point
	// *************************************************************************************
	private float distance(CGPoint p1, CGPoint p2) {
		float dx, dy;
		dx = p1.x - p2.x;
		dy = p1.y - p2.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	// ************************************************************************************
	// description : Return rotation between two point.
	// parameter : point - point to calculate rotation
	// *************************************************************************************

	private float rotation(CGPoint point) {
		double dx = player.getPosition().x - point.x;
		double dy = player.getPosition().y - point.y;
		// Gives the angle of the line from point to the bow, negated because cocos2d rotation
		// turns clockwise. For a point 100 left of and 100 below the bow, dx = 100 and dy = 100,
		// atan2 gives 45 degrees, and the result is -45.
		return (float) -Math.toDegrees(Math.atan2(dy, dx));
	}

	// ************************************************************************************
	// description : Enable or disable touch handling.
	// parameter : enabled - true to enable touches
	// *************************************************************************************
	public void setOnTouch(boolean enabled) {
		touch_enable = enabled;
		setIsTouchEnabled(touch_enable);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (Constants.arrow_move_finished)
			return false;
		player.setTexture(Constants.bow_2_texture);
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (Constants.arrow_move_finished)
			return false;
		player.setTexture(CCTextureCache.sharedTextureCache().addImage("bow_1.png"));
		if (touched) {
			shoot = true;
			// touched is cleared, so the next release fires only after a new drag to the left.
			touched = false;
		}
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (Constants.arrow_move_finished)
			return false;
		player.setTexture(Constants.bow_3_texture);
		// A finger right of the bow is pinned to the bow's x. That gives dx = 0 and an angle of
		// plus or minus 90, which the clamp below turns into 20 or -75, and such a drag does not
		// arm a shot.
		if (event.getX() > player.getPosition().x) {
			bow_rotate_x = player.getPosition().x;
		} else {
			bow_rotate_x = event.getX();
			touched = true;
		}
		location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(bow_rotate_x, event.getY()));
		angle = rotation(location);
		if (angle > 20)
			angle = 20;
		else if (angle < -75)
			angle = -75;
		player.setRotation(angle);
		return true;
	}
}
