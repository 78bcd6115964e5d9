// Stand-in for the cocos2d-android engine (see README): calls the target's public one-argument
// method by name with the node, once each time it is run.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCFiniteTimeAction {
	private final Object callee;
	private final String selector;
	private boolean called;

	private CCCallFuncN(Object callee, String selector) {
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		called = false;
	}

	@Override
	public void update(float t) {
		if (called)
			return;
		called = true;
		CCNode.invoke(callee, selector, Object.class, target);
	}
}
