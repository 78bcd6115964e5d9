package galsavio.balloon_shoot;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home-screen widget provider that builds widget_layout on each update and wires launch_btn to
 * open GameActivity through a PendingIntent. It then pushes those same views to every widget id it
 * is given.
 */
public class WatchWidget extends AppWidgetProvider {
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		Intent intent = new Intent(context, GameActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		rv.setOnClickPendingIntent(R.id.launch_btn, pi);
		appWidgetManager.updateAppWidget(appWidgetIds, rv);
	}
}
