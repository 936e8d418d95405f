package dalvorix;

import android.app.Activity;

/** The notification permission request of the offline-maps screen; {@link #message} is the denial warning. */
public final class NotificationPermissionRequester extends NotificationPermissionHelper
{
	public CharSequence message = null;

	public NotificationPermissionRequester(final ThemedActivity host, final ValueReceiver callback)
	{
		super(host, callback);
	}

	@Override
	public void requestPermission(final Activity activity)
	{
		if (message != null) denialWarning = message;
		super.requestPermission(activity);
	}
}
