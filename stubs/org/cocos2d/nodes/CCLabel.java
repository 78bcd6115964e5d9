// Stand-in for the cocos2d-android engine (see README): a line of text in an asset font. Its
// size is estimated from the font size, as nothing is drawn.
package org.cocos2d.nodes;

import java.io.IOException;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private final float fontSize;
	private String string;

	private CCLabel(float fontSize) {
		this.fontSize = fontSize;
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		try {
			CCDirector.theApp.getAssets().open(fontName).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("no font asset " + fontName, e);
		}
		CCLabel label = new CCLabel(fontSize);
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		this.string = string;
		setContentSize(CGSize.make(string.length() * fontSize * 0.6f, fontSize));
	}

	public String getString() {
		return string;
	}

	@Override
	protected String describe() {
		return " '" + string + "'";
	}
}
