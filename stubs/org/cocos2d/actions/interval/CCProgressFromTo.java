// Stand-in for the cocos2d-android engine (see README): fills a progress timer from one
// percentage to another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCProgressFromTo extends CCFiniteTimeAction {
	private final float from, to;

	private CCProgressFromTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static CCProgressFromTo action(float duration, float from, float to) {
		return new CCProgressFromTo(duration, from, to);
	}

	@Override
	public void update(float t) {
		((CCProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
