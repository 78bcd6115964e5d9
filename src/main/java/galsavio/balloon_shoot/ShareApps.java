package galsavio.balloon_shoot;

import android.graphics.drawable.Drawable;

/**
 * One share target of the share dialog: the app's icon and its name.
 */
public class ShareApps {
	private final Drawable drawable;
	private final String title;

	public ShareApps(Drawable drawable, String title) {
		this.drawable = drawable;
		this.title = title;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getTitle() {
		return title;
	}
}
