// Stand-in for the cocos2d-android engine (see README): see CCMenuItemSprite.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(CCSprite normalImage, Object target, String selector) {
		super(normalImage, target, selector);
	}

	/**
	 * selectedImage is ignored here, while cocos2d shows it when the item is pressed.
	 */
	public static CCMenuItemImage item(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
		return new CCMenuItemImage(normalImage, target, selector);
	}
}
