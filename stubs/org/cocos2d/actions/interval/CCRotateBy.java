// Stand-in for the cocos2d-android engine (see README): turns its node by an angle (degrees).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCFiniteTimeAction {
	private final float angle;
	private float begin;

	private CCRotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getRotation();
	}

	@Override
	public void update(float t) {
		target.setRotation(begin + angle * t);
	}
}
