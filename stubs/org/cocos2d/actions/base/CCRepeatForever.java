// Stand-in for the cocos2d-android engine (see README): runs an action again each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction inner;
	private float elapsed;

	private CCRepeatForever(CCFiniteTimeAction inner) {
		this.inner = inner;
	}

	public static CCRepeatForever action(CCFiniteTimeAction inner) {
		return new CCRepeatForever(inner);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		elapsed = 0;
		inner.start(node);
	}

	@Override
	public void step(float dt) {
		float d = Math.max(inner.getDuration(), 1e-3f);
		elapsed += dt;
		while (elapsed >= d) {
			inner.update(1);
			elapsed -= d;
			inner.start(target);
		}
		inner.update(elapsed / d);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
