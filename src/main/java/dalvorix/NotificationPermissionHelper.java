package dalvorix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

/**
 * Asks for the notification permission (API 33 and later) once the screen is created. When it
 * is denied, the default callback shows {@link #denialWarning} and offers to ask again.
 */
public class NotificationPermissionHelper
{
	public final ThemedActivity host;
	/** The permission asked for. */
	public final String permission = Manifest.permission.POST_NOTIFICATIONS;
	/** The screen's own result callback; null uses {@link #defaultCallback}. */
	public final ValueReceiver callback;
	/** Shows the warning when the permission was denied. */
	public final ValueReceiver defaultCallback;
	public CharSequence denialWarning = null;
	public WeakReference<Activity> activityRef;
	public ResultLauncher launcher = null;

	public NotificationPermissionHelper(final ThemedActivity host, final ValueReceiver callback)
	{
		this.host = host;
		this.callback = callback;
		this.activityRef = new WeakReference<>(host);
		this.defaultCallback = new ValueReceiver()
		{
			@Override
			public void onResult(final Object result)
			{
				if (Boolean.TRUE.equals(result)) return;
				final Activity a = activityRef.get();
				if (a == null || a.isFinishing() || denialWarning == null) return;
				new AlertDialog.Builder(a)
					.setMessage(denialWarning)
					.setPositiveButton(android.R.string.ok, null)
					.setNegativeButton(android.R.string.cancel, (d, w) -> {
						if (launcher != null) launcher.launch(permission);
					})
					.show();
			}
		};
	}

	/** @return true if the permission is granted */
	public boolean isGranted()
	{
		return host.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Registers the request (once; this must happen before the activity is started) and asks for
	 * the permission if it is not granted yet.
	 */
	public void requestPermission(final Activity activity)
	{
		activityRef = new WeakReference<>(activity);
		if (isGranted()) return;
		if (launcher == null)
		{
			// both the screen's callback and the warning receive the result
			final ValueReceiver own = callback;
			launcher = host.register(result -> {
				if (own != null) own.onResult(result);
				defaultCallback.onResult(result);
			}, new ResultContract(2));
		}
		launcher.launch(permission);
	}
}
