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
import dalvorix.LoadArgs;
import dalvorix.LoadResultCallback;
import dalvorix.ImagePickerTarget;
import dalvorix.FileOpenTask;
import dalvorix.StoragePermissions;
import dalvorix.Toasts;

import java.lang.ref.WeakReference;

/**
 * Handler for the {@code ACTION_OPEN_DOCUMENT} intent.
 */
public final class LoadGui implements DefaultLifecycleObserver
{
	/** Weak reference to the activity. */
	public final WeakReference<ComponentActivity> activityRef;
	/** Target provider. */
	public final ImagePickerTarget host;
	/** The interface launcher. */
	public ActivityResultLauncher<Intent> launcher = null;

	/**
	 * Constructor {@code LoadGui}.
	 * @param activity the owner's activity
	 * @param h the host for processing
	 */
	public LoadGui(final ComponentActivity activity, final ImagePickerTarget h)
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
		// and showOpenDialog uses the internal file chooser.
		if (
			(null != ctx) &&
			StoragePermissions.hasAccess(ctx)
		)
		{
			final ImagePickerTarget h = host;
			Context c = h.getContext();
			// register the launcher for the storage framework
			launcher = ctx.registerForActivityResult(
				new StartActivityForResult(),
				new LoadResultCallback(c, h)
			);
		}
	}

	/// functional methods

	/**
	 * Let the user choose a file to load.
	 * @param title the title (may be null)
	 * @param fileType the specified file type (may be null)
	 * @return true if activity was found so far, otherwise false
	 */
	public boolean showOpenDialog(final String title, final String fileType)
	{
		// False only when the activity has been collected. Showing the toast still counts as
		// success.
		boolean rslt = true;
		// may be null if the activity is gone
		final ComponentActivity ctx = activityRef.get();
		if (null != ctx)
		{
			// With a launcher, the result is true even if no app can handle ACTION_OPEN_DOCUMENT
			// and only a toast is shown.
			if (null != launcher)
			{
				// prepare storage framework activation
				final Intent intent = new android.content.Intent(Intent.ACTION_OPEN_DOCUMENT);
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
				// launch internal file chooser
				final FileOpenTask fileTask = new FileOpenTask(ctx, new LoadArgs<>(
					host,
					ctx.getString(R.string.pleaseSelectFile),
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
