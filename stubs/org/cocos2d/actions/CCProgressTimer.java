// Stand-in for the cocos2d-android engine (see README): a sprite that shows a percentage of itself.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class CCProgressTimer extends CCSprite {
	private float percentage;

	private CCProgressTimer() {
	}

	public static CCProgressTimer progress(String file) {
		CCProgressTimer timer = new CCProgressTimer();
		timer.setTexture(CCTextureCache.sharedTextureCache().addImage(file));
		return timer;
	}

	public void setType(int type) {
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
