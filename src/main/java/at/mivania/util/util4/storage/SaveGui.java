package at.mivania.util.util4.storage;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.R;

import dalvorix.FileTaskListener;
import dalvorix.SaveArgs;
import dalvorix.SaveResultCallback;
import dalvorix.ExportBase;
import dalvorix.SaveTask;
import dalvorix.StoragePermissions;
import dalvorix.Toasts;

import java.lang.ref.WeakReference;

/**
 * Handler for the {@code ACTION_CREATE_DOCUMENT} intent.
 */
public final class SaveGui implements DefaultLifecycleObserver
{
	/** Weak reference to the activity. */
	public final WeakReference<ComponentActivity> activityRef;
	/** Target provider. */
	public final ExportBase host;
	/** The interface launcher. */
	public ActivityResultLauncher<Intent> launcher = null;

	/**
	 * Constructor {@code SaveGui}.
	 * @param activity the owner's activity
	 * @param h the host for processing
	 */
	public SaveGui(final ComponentActivity activity, final ExportBase h)
	{
		activityRef = new WeakReference<>(activity);
		host = h;
		// The activity must be non-null, because the constructor dereferences it to attach this
		// handler.
		activity.getLifecycle().addObserver(this);
	}

	/// implement DefaultLifecycleObserver

	@Override
	public void onCreate(final LifecycleOwner owner)
	{
		// may be null if the activity is gone
		final ComponentActivity ctx = activityRef.get();
		// The launcher is only registered when storage access is granted. Otherwise it stays null
		// and showSaveDialog uses the internal folder browser.
		if (
			(null != ctx) &&
			StoragePermissions.hasAccess(ctx)
		)
		{
			final ExportBase h = host;
			Context c = h.getContext();
			// register the launcher for the storage framework
			launcher = ctx.registerForActivityResult(
				new StartActivityForResult(),
				new SaveResultCallback(c, h)
			);
		}
	}

	/// functional methods

	/**
	 * Let the user choose where to save a file.
	 * @param title the title (may be null)
	 * @param fileType the specified file type (may be null)
	 * @return true if activity was found so far, otherwise false
	 */
	public boolean showSaveDialog(final String title, final String fileType)
	{
		// False only when the activity has been collected. Showing the toast still counts as
		// success.
		boolean rslt = true;
		// may be null if the activity is gone
		final ComponentActivity ctx = activityRef.get();
		if (null != ctx)
		{
			// With a launcher, the result is true even if no app can handle ACTION_CREATE_DOCUMENT
			// and only a toast is shown.
			if (null != launcher)
			{
				// prepare storage framework activation
				final Intent intent = new android.content.Intent(Intent.ACTION_CREATE_DOCUMENT);
				intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
				intent.setType((fileType != null) && (fileType.length() >= 1) ? fileType : "*/*");
				if ((title != null) && (title.length() > 0))
				{
					intent.putExtra(Intent.EXTRA_TITLE, title);
				}
				// check whether SAF is provided
				if (intent.resolveActivity(ctx.getPackageManager()) != null)
				{
					// request the file
					launcher.launch(intent, null);
				}
				else
				{
					// alert user
					Toasts.show(ctx, R.string.safUnsupported);
				}
			}
			else
			{
				// launch internal folder browser
				final SaveTask fileTask = new SaveTask(ctx, new SaveArgs<>(
					host,
					ctx.getString(R.string.pleaseSelectFile),
					ctx.getString(R.string.savingInProgress),
					title,
					new FileTaskListener(ctx))
				);
				// execute the task
				fileTask.run();
			}
		}
		else
		{
			rslt = false;
		}
		return rslt;
	}
}
