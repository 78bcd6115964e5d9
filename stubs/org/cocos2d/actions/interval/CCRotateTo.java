// Stand-in for the cocos2d-android engine (see README): turns its node to an angle (degrees), the
// short way round.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCFiniteTimeAction {
	private final float angle;
	private float begin, turn;

	private CCRotateTo(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getRotation() % 360;
		turn = (angle - begin) % 360;
		if (turn > 180)
			turn -= 360;
		else if (turn < -180)
			turn += 360;
	}

	@Override
	public void update(float t) {
		target.setRotation(begin + turn * t);
	}
}
