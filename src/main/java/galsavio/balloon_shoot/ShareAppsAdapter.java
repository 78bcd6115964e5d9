/*
 * Feeds a plain List of ShareApps entries to an AdapterView. The count is the list size, and
 * getItem casts each element to ShareApps. getView inflates grid_items only when no recycled view
 * is given, and it keeps that view's title and logo in a ViewHolder stored as the view's tag.
 * Later calls reuse the holder to fill in each entry's title and drawable.
 */
package galsavio.balloon_shoot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ShareAppsAdapter extends BaseAdapter {
    protected List appsList;
    LayoutInflater inflater;
    Context context;

    public ShareAppsAdapter(Context context, List appsList) {
        this.appsList = appsList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        return this.appsList.size();
    }

    public ShareApps getItem(int position) {
        return (ShareApps) this.appsList.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so the ids cannot tell items apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.grid_items, parent, false);
            holder.title = (CustomText) convertView.findViewById(R.id.item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.item_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareApps appsInfo = getItem(position);
        holder.title.setText(appsInfo.getTitle());
        holder.img.setImageDrawable(appsInfo.getDrawable());
        return convertView;
    }
}
