// Stand-in for the cocos2d-android engine (see README): hands over its scene, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFlipXTransition extends CCTransitionScene {
	public static final int kOrientationLeftOver = 0;

	private CCFlipXTransition(CCScene scene) {
		super(scene);
	}

	public static CCFlipXTransition transition(float duration, CCScene scene, int orientation) {
		return new CCFlipXTransition(scene);
	}
}
