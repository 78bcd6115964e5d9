// Stand-in for the cocos2d-android engine (see README): scales its node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	protected final float scale;
	private float beginX, beginY;

	protected CCScaleTo(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		beginX = node.getScaleX();
		beginY = node.getScaleY();
	}

	/** The scale it ends at, from the one it began at. */
	protected float end(float begin) {
		return scale;
	}

	@Override
	public void update(float t) {
		target.setScaleX(beginX + (end(beginX) - beginX) * t);
		target.setScaleY(beginY + (end(beginY) - beginY) * t);
	}
}
