// Stand-in for the cocos2d-android engine (see README): a texture is the name and pixel size of
// an asset image; nothing is uploaded anywhere.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String name;
	private final CGSize size;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		this.size = CGSize.make(width, height);
	}

	public CGSize getContentSize() {
		return CGSize.make(size.width, size.height);
	}

	@Override
	public String toString() {
		return name;
	}
}
