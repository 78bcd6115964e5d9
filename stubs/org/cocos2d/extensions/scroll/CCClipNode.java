// Stand-in for the cocos2d-android engine (see README): the container of a CCScrollView.
package org.cocos2d.extensions.scroll;

import org.cocos2d.nodes.CCNode;

public class CCClipNode extends CCNode {
}
