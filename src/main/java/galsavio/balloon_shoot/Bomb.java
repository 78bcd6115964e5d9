/*
 * Wraps one bomb sprite, scaled to 35 percent of the screen scale, and drives it with cocos2d
 * actions. setAnimation sends it straight up past the top edge and then removes it, which sets
 * bomb_out_of_the_screen. setPosition either parks it or swings it forever between two points.
 * setTime must be called before setPosition, because the swing actions read time when they are
 * built.
 */
package galsavio.balloon_shoot;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Bomb {

	boolean moving_enabled = false;
	private boolean downmoving = false;
	private boolean upmoving = false;

	private float time = 1.5f;
	boolean bomb_out_of_the_screen = false;
	final CCSprite bomb = CCSprite.sprite(Constants.bomb);
	final int scoreAdd = 30;
	/**
	 * The scaled size uses the same 0.35 factor that the constructor applies to the sprite. Field
	 * initialisers run before the constructor body, so bomb already exists here.
	 */
	final float width = bomb.getContentSize().width * Define.SCALE_X * .35f;
	final float height = bomb.getContentSize().height * Define.SCALE_Y * .35f;
	private final CCCallFuncN removebomb;

	Bomb() {

		bomb.setScaleX(Define.SCALE_X * .35f);
		bomb.setScaleY(Define.SCALE_Y * .35f);

		// CCCallFuncN finds remove by name, so it must stay public, keep this name and take an
		// Object. This single action is built once and reused by setAnimation.
		removebomb = CCCallFuncN.action(this, "remove");
	}

	public void remove(Object sender) {
		bomb_out_of_the_screen = true;
		bomb.removeFromParentAndCleanup(true);
	}

	void setAnimation(float dur, CGPoint f) {
		bomb.setPosition(f);
		final CCSequence bomb_action = CCSequence.actions(CCMoveTo.action(dur,
				CGPoint.ccp(bomb.getPosition().x, Define.SCREEN_HEIGHT + height)), removebomb);
		bomb.runAction(bomb_action);
	}

	private boolean rightmoving;
	private boolean leftmoving;

	private CCMoveTo move;
	private CCMoveTo moveBack;

	// ************************************************************************************
	// description : place the bomb and, if enabled, move it back and forth between two points.
	// parameter : to, back - the two end points of the movement
	// by - placement, one of the MOVING_ directions in Game, decides the start point
	// *************************************************************************************
	public void setPosition(boolean enable_moving, CGPoint to, CGPoint back, int by) {
		moving_enabled = enable_moving;
		if (moving_enabled) {
			// Up starts at back and heads to to first. The other three directions start at to and
			// head to back first.
			if (by == Game.MOVING_UP) {
				upmoving = true;
				bomb.setPosition(back);
			} else if (by == Game.MOVING_DOWN) {
				downmoving = true;
				bomb.setPosition(to);
			} else if (by == Game.MOVING_RIGHT) {
				rightmoving = true;
				bomb.setPosition(to);
			} else if (by == Game.MOVING_LEFT) {
				leftmoving = true;
				bomb.setPosition(to);
			}
			if (upmoving) {
				move = CCMoveTo.action(time, to);
				moveBack = CCMoveTo.action(time, back);
			} else if (downmoving) {
				move = CCMoveTo.action(time, back);
				moveBack = CCMoveTo.action(time, to);
			} else if (rightmoving) {
				move = CCMoveTo.action(time, back);
				moveBack = CCMoveTo.action(time, to);
			} else if (leftmoving) {
				move = CCMoveTo.action(time, back);
				moveBack = CCMoveTo.action(time, to);
			}
			bomb.runAction(CCRepeatForever.action(CCSequence.actions(move, moveBack)));
		} else {
			bomb.setPosition(to);
		}
	}

	// ************************************************************************************
	// description : bomb speed time.
	// parameter : t- time
	// *************************************************************************************
	void setTime(float t) {
		time = t;
	}
}
