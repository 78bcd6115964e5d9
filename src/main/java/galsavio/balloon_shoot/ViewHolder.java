package galsavio.balloon_shoot;

import android.widget.ImageView;

/**
 * Caches one grid item's image and title views, along with the adapter that owns them.
 */
class ViewHolder {
    final ShareAppsAdapter adapter;
    ImageView img;
    CustomText title;

    ViewHolder(ShareAppsAdapter adapter) {
        this.adapter = adapter;
    }
}
