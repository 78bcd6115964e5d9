// Stand-in for the cocos2d-android engine (see README): runs an action with a slight overshoot
// before it settles where the action ends.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseBackOut extends CCFiniteTimeAction {
	private static final float OVERSHOOT = 1.70158f;
	private final CCFiniteTimeAction inner;

	private CCEaseBackOut(CCFiniteTimeAction inner) {
		super(inner.getDuration());
		this.inner = inner;
	}

	public static CCEaseBackOut action(CCFiniteTimeAction inner) {
		return new CCEaseBackOut(inner);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		inner.start(node);
	}

	@Override
	public void update(float t) {
		float u = t - 1;
		inner.update(u * u * ((OVERSHOOT + 1) * u + OVERSHOOT) + 1);
	}
}
