// Stand-in for the cocos2d-android engine (see README): hands over its scene, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInRTransition extends CCTransitionScene {
	private CCSlideInRTransition(CCScene scene) {
		super(scene);
	}

	public static CCSlideInRTransition transition(float duration, CCScene scene) {
		return new CCSlideInRTransition(scene);
	}
}
