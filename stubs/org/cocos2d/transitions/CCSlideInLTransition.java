// Stand-in for the cocos2d-android engine (see README): hands over its scene, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInLTransition extends CCTransitionScene {
	private CCSlideInLTransition(CCScene scene) {
		super(scene);
	}

	public static CCSlideInLTransition transition(float duration, CCScene scene) {
		return new CCSlideInLTransition(scene);
	}
}
