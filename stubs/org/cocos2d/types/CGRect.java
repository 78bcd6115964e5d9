// Stand-in for the cocos2d-android engine (see README): an axis-aligned rectangle.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin = new CGPoint();
	public final CGSize size = new CGSize();

	public static CGRect make(float x, float y, float width, float height) {
		CGRect r = new CGRect();
		r.set(x, y, width, height);
		return r;
	}

	public void set(float x, float y, float width, float height) {
		origin.x = x;
		origin.y = y;
		size.width = width;
		size.height = height;
	}

	public boolean contains(float x, float y) {
		return x >= origin.x && x < origin.x + size.width && y >= origin.y && y < origin.y + size.height;
	}

	public static boolean intersects(CGRect a, CGRect b) {
		return a.origin.x < b.origin.x + b.size.width && b.origin.x < a.origin.x + a.size.width
				&& a.origin.y < b.origin.y + b.size.height && b.origin.y < a.origin.y + a.size.height;
	}
}
