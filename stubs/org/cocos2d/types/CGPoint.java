// Stand-in for the cocos2d-android engine (see README): a point or vector.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public CGPoint() {
	}

	public static CGPoint ccp(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	/** Turns v about pivot by angle radians, counter-clockwise. */
	public static CGPoint ccpRotateByAngle(CGPoint v, CGPoint pivot, float angle) {
		double c = Math.cos(angle), s = Math.sin(angle);
		float dx = v.x - pivot.x, dy = v.y - pivot.y;
		return ccp((float) (pivot.x + dx * c - dy * s), (float) (pivot.y + dx * s + dy * c));
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
