// Stand-in for the cocos2d-android engine (see README): multiplies its node's scale by a factor.
package org.cocos2d.actions.interval;

public class CCScaleBy extends CCScaleTo {
	private CCScaleBy(float duration, float scale) {
		super(duration, scale);
	}

	public static CCScaleBy action(float duration, float scale) {
		return new CCScaleBy(duration, scale);
	}

	@Override
	protected float end(float begin) {
		return begin * scale;
	}
}
