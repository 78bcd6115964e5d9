// Stand-in for the cocos2d-android engine (see README): runs actions side by side.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;

	private CCSpawn(CCFiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = join(first, rest);
		float duration = 0;
		for (CCFiniteTimeAction a : all)
			duration = Math.max(duration, a.getDuration());
		return new CCSpawn(all, duration);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		for (CCFiniteTimeAction a : actions)
			a.start(node);
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (CCFiniteTimeAction a : actions)
			a.update(a.getDuration() <= 0 ? 1 : Math.min(1, now / a.getDuration()));
	}
}
