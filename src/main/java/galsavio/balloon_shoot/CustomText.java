/*
 * A TextView that, every time it is created, applies the shared textViewFont when one has been set
 * and uses the main-menu font colour.
 */
package galsavio.balloon_shoot;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomText extends TextView {
	protected static Typeface textViewFont;

	public CustomText(Context context) {
		super(context);
		init();
	}

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Views created before textViewFont is assigned keep the default typeface.
		if (textViewFont != null) {
			setTypeface(textViewFont);
		}
		setTextColor(getResources().getColor(R.color.font_color_main_menu));
	}
}
