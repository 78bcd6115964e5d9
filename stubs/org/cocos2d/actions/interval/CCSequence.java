// Stand-in for the cocos2d-android engine (see README): runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private int started, ended;

	private CCSequence(CCFiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = join(first, rest);
		float duration = 0;
		for (CCFiniteTimeAction a : all)
			duration += a.getDuration();
		return new CCSequence(all, duration);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		started = 0;
		ended = 0;
	}

	/** Ends each action whose time has passed, then sets the one that is under way. */
	@Override
	public void update(float t) {
		float now = t * duration, begin = 0;
		for (int i = 0; i < actions.length; i++) {
			CCFiniteTimeAction a = actions[i];
			float end = begin + a.getDuration();
			if (i >= ended) {
				if (now < begin)
					return;
				if (i >= started) {
					a.start(target);
					started = i + 1;
				}
				if (now < end) {
					a.update((now - begin) / a.getDuration());
					return;
				}
				a.update(1);
				ended = i + 1;
			}
			begin = end;
		}
	}
}
