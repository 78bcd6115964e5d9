/*
 * Draws one level-select button as a cocos2d node: a scaled background sprite, a centred number
 * label and an optional row of three stars. Callers must first call setTex to choose the unlocked
 * or locked sprite, and then setContentSize to position it and attach children. Only after that
 * can setStars and setColor be used, since they read btn, x, y and height. rect is the square
 * touch area left for other code to hit-test.
 */
package galsavio.balloon_shoot;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class LevelButton extends CCNode {

	private boolean starsenable;

	float width, height;

	CCSprite btn;

	CGRect rect = new CGRect();
	float x, y;

	int btn_position;

	final CCLabel btn_text;
	final int scoreAdd;

	LevelButton(int i, int j) {
		// Numbers buttons four per row from 1: column i = 2 on row j = 1 gives 1*4 + 3 = 7.
		btn_position = j * 4 + (i + 1);
		scoreAdd = 30;
		btn_text = CCLabel.makeLabel(btn_position + "", "fonts/showg.ttf", 50 * Define.SCALE_X);
		btn_text.setAnchorPoint(0.5f, 0.5f);
	}

	private void addStars() {

		// The local scale shadows the int field and uses the larger axis so stars stay round at
		// 0.25 of their texture size.
		float scale = Math.max(Define.SCALE_X, Define.SCALE_Y);

		CCSprite star = CCSprite.sprite(Constants.no_star_texture);

		star.setAnchorPoint(0.5f, 0.5f);
		star.setScaleX(scale * 0.25f);
		star.setScaleY(scale * 0.25f);

		addChild(star, 1);

		// One scaled star width apart, so the three stars sit at x - space, x and x + space, a
		// quarter of the button height below its centre.
		float space = ((star.getContentSize().width) * scale) * 0.25f;

		float starX = x - space;
		float starY = y - (height / 4);

		star.setPosition(starX, starY);
		starX += space;

		CCSprite star_2 = CCSprite.sprite(Constants.no_star_texture);

		star_2.setPosition(starX, starY);
		star_2.setAnchorPoint(0.5f, 0.5f);

		star_2.setScaleX(scale * 0.25f);
		star_2.setScaleY(scale * 0.25f);
		addChild(star_2, 1);
		starX += space;
		CCSprite star_3 = CCSprite.sprite(Constants.no_star_texture);

		star_3.setPosition(starX, starY);
		star_3.setAnchorPoint(0.5f, 0.5f);

		star_3.setScaleX(scale * 0.25f);
		star_3.setScaleY(scale * 0.25f);
		addChild(star_3, 1);

	}

	public void setColor(ccColor3B clr) {
		btn.setColor(clr);
		btn_text.setColor(clr);
	}

	/**
	 * Width and height repeat the 1.2 sprite scale applied below, so layout and drawn size agree.
	 */
	void setContentSize(int i, int j) {
		width = btn.getContentSize().width * Define.SCALE_X * 1.2f;
		height = btn.getContentSize().height * Define.SCALE_Y * 1.2f;
		scale = (int) Math.min(width, height);
		int m = j;
		// Leaves m = j mod 2, the row within a page, since two rows fit on each screen.
		while (m >= 2)
			m -= 2;
		// Integer j / 2 picks the horizontal page. With width 120 on an 800-wide screen, i = 1 and
		// j = 2 give 800 + 120 + 2*40 + 60 = 1060, the second button on page two.
		x = ((j > 1 ? j / 2 : 0) * Define.SCREEN_WIDTH) + (i * width) + ((i + 1) * (Define.SCREEN_WIDTH / 20f))
				+ (width / 2);

		// On a 480-high screen, row m = 0 is centred at 360 and m = 1 near 185.5.
		y = Define.SCREEN_HEIGHT - (m * Define.SCREEN_HEIGHT / 2.75f) - (Define.SCREEN_HEIGHT / 4f);

		btn.setPosition(x, y);
		btn.setScaleX(Define.SCALE_X * 1.2f);
		btn.setScaleY(Define.SCALE_Y * 1.2f);
		btn.setAnchorPoint(0.5f, 0.5f);
		btn_text.setAnchorPoint(0.5f, 0.5f);

		// A square of side min(width, height) truncated to int, centred on the button; scale / 2
		// is integer division.
		rect.set(x - (scale / 2), y - (scale / 2), scale, scale);

		btn_text.setPosition(x, y);

		addChild(btn);

		addChild(btn_text);
		if (starsenable)
			addStars();

	}

	/**
	 * Draws coloured stars at the same spots as addStars, one per level up to three; being added
	 * later at the same z, they draw over the empty placeholders. Level 0 adds nothing, and values
	 * above 3 add all three.
	 */
	public void setStars(int level) {
		if (level == 0)
			return;

		float scale = Math.max(Define.SCALE_X, Define.SCALE_Y);

		CCSprite starTex = CCSprite.sprite(Constants.no_star_texture);

		float space = ((starTex.getContentSize().width) * scale) * 0.25f;

		float starX = x - space;
		float starY = y - (height / 4);

		if (level >= 1) {
			CCSprite star = CCSprite.sprite(Constants.star_1_texture);

			star.setAnchorPoint(0.5f, 0.5f);
			star.setScaleX(scale * 0.25f);
			star.setScaleY(scale * 0.25f);
			star.setPosition(starX, starY);
			addChild(star, 1);
		}
		starX += space;
		if (level >= 2) {
			CCSprite star_2 = CCSprite.sprite(Constants.star_2_texture);

			star_2.setPosition(starX, starY);
			star_2.setAnchorPoint(0.5f, 0.5f);

			star_2.setScaleX(scale * 0.25f);
			star_2.setScaleY(scale * 0.25f);
			addChild(star_2, 1);
		}
		starX += space;

		if (level >= 3) {
			CCSprite star_3 = CCSprite.sprite(Constants.star_3_texture);

			star_3.setPosition(starX, starY);
			star_3.setAnchorPoint(0.5f, 0.5f);

			star_3.setScaleX(scale * 0.25f);
			star_3.setScaleY(scale * 0.25f);
			addChild(star_3, 1);
		}

	}

	/**
	 * Set only by setContentSize and used for rect; the float locals named scale in the star
	 * methods are separate.
	 */
	int scale;

	/**
	 * Only an unlocked button gets starsenable, so only it draws empty star placeholders in
	 * setContentSize.
	 */
	public void setTex(boolean isUnlock) {

		if (isUnlock) {
			btn = CCSprite.sprite(Constants.button_bg_texture);
			starsenable = true;

		} else
			btn = CCSprite.sprite(Constants.button_locked_bg_texture);
	}

}
