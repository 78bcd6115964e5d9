// Stand-in for the cocos2d-android engine (see README): a transition hands over its scene at
// once, as there is no animation to draw.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	private final CCScene inScene;

	protected CCTransitionScene(CCScene inScene) {
		this.inScene = inScene;
	}

	public CCScene getInScene() {
		return inScene;
	}
}
