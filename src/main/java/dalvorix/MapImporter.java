package dalvorix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Imports one offline map file into the map folder with a progress notification on the channel
 * "ImportMaps"; the copy itself is {@code BackgroundTask2} kind 2.
 */
public final class MapImporter
{
	/** The notification ids of the imports, one per import. */
	public static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger(7100);

	public final MapImportSource source;
	public NotificationBuilder notificationBuilder = null;
	public NotificationManager notificationManager = null;

	public MapImporter(final MapImportSource source)
	{
		this.source = source;
	}

	/** @return the notification manager, with the import channel created */
	public static NotificationManager getNotificationManager(final MapImporter importer, final Context context)
	{
		if (importer.notificationManager == null)
		{
			final NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel("ImportMaps") == null)
				nm.createNotificationChannel(new NotificationChannel("ImportMaps", context.getString(at.mivania.android.dalvorix.R.string.maps), NotificationManager.IMPORTANCE_LOW));
			importer.notificationManager = nm;
		}
		return importer.notificationManager;
	}

	/** Runs the import on a background thread. */
	public void start(final Context context)
	{
		new BackgroundTask2(2, this, context.getApplicationContext()).executeOn(at.mivania.android.dalvorix.DalvoRixApp.getInstance().executor);
	}
}
