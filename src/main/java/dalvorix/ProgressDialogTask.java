/*
 * AsyncTask base that shows an indeterminate, non-cancelable progress dialog and locks an
 * Activity's orientation before running. Both are released in onPostExecute.
 */
package dalvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogTask extends AsyncTask {
	
	/**
	 * Held weakly; each method here checks for null and skips the UI work once the context is
	 * gone.
	 */
	public final WeakReference<Context> contextRef;

	public ProgressDialog dialog = null;
	public String message = null;

	public final Context getContext() {
		return contextRef.get();
	}
	
	public ProgressDialogTask(Context context, int messageResId) {
		contextRef = new WeakReference<Context>(context);
		// The message is resolved now. If the context is already gone, message stays null and the
		// dialog shows no text.
		setMessageResId(messageResId);
	}
	
	public final void setMessageResId(int messageResId) {
		Context context = getContext();
		if (context != null) {
			message = context.getString(messageResId);
		}
	}

	@Override
	public void onPostExecute(Object result2) {
		Context context = getContext();
		if (context != null) {
			dialog.cancel();
			dialog = null;
			// Resets orientation to unspecified, undoing the lock from onPreExecute.
			if (context instanceof Activity) {
				((Activity) context).setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}
	}

	@Override
	public final void onPreExecute() {
		Context context = getContext();
		if (context != null) {
			if (context instanceof Activity) {
				ScreenUtils.lockOrientation(
						(Activity) getContext());
			}
			dialog = new ProgressDialog(context);

			if (message != null) {
				dialog.setMessage(message);
			}
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);

			dialog.show();
		}
	}

}
