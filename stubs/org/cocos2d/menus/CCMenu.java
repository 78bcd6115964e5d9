// Stand-in for the cocos2d-android engine (see README): a layer of menu items.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	private CCMenu() {
		isTouchEnabled_ = true;
	}

	public static CCMenu menu(CCMenuItemSprite... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItemSprite item : items)
			menu.addChild(item);
		return menu;
	}

	/** Calls the item under the point (scene space), topmost first; says whether there was one. */
	public boolean activateItemAt(CGPoint point) {
		float x = point.x, y = point.y;
		for (CCNode n = this; n != null; n = n.getParent()) {
			x -= n.getPosition().x;
			y -= n.getPosition().y;
		}
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			CCNode item = getChildren().get(i);
			if (item.getBoundingBox().contains(x, y)) {
				((CCMenuItemSprite) item).activate();
				return true;
			}
		}
		return false;
	}
}
