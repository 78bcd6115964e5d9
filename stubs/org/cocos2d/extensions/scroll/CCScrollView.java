// Stand-in for the cocos2d-android engine (see README): a view onto a container, its first child,
// which holds what is added and moves by the content offset.
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction;
	private final CCClipNode container = new CCClipNode();

	private CCScrollView(CGSize size) {
		super.addChild(container, 0, 0);
		setViewSize(size);
	}

	public static CCScrollView view(CGSize size) {
		return new CCScrollView(size);
	}

	@Override
	public CCNode addChild(CCNode child, int z, int tag) {
		return container.addChild(child, z, tag);
	}

	public void setViewSize(CGSize size) {
		setContentSize(size);
	}

	public void setClipToBounds(boolean clip) {
	}

	public void setIsScrollLock(boolean lock) {
	}

	public void setContentOffset(CGPoint offset, boolean animated) {
		container.setPosition(offset);
	}
}
