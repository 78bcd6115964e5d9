// Stand-in for the cocos2d-android engine (see README): a menu item showing a sprite; when tapped
// it calls its target's public one-argument method by name with itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCMenuItemSprite extends CCNode {
	private final CCSprite normalImage;
	private final Object target;
	private final String selector;

	protected CCMenuItemSprite(CCSprite normalImage, Object target, String selector) {
		this.normalImage = normalImage;
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	@Override
	public CGSize getContentSize() {
		return normalImage.getContentSize();
	}

	public void activate() {
		invoke(target, selector, Object.class, this);
	}

	@Override
	protected String describe() {
		return " \"" + normalImage.getTexture() + "\"";
	}
}
