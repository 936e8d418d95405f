package at.mivania.android.dalvorix.gui.db;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import dalvorix.AliasMap;
import dalvorix.DisplayUtils;
import dalvorix.BaseActivity;
import dalvorix.TextItem;
import dalvorix.FormLayout;
import dalvorix.DrawableUtils;
import dalvorix.FormModel;
import dalvorix.BackupCompletion;
import dalvorix.BackupTask;
import dalvorix.TaskWrapper;
import dalvorix.FuelWrapper;
import dalvorix.BackupRunnable;
import dalvorix.PhotoOption;
import dalvorix.ClientProvider2;

/**
 * Dialog for selecting preferences of automatic data backup.
 * 
 */
public final class DbAutoBackupActivity2 extends BaseActivity {

	public static final int DEFAULT_MODE = 0;

	/**
	 * The two-slot arrays share one index, the loop variable 0..1 used in onCreate.
	 */
	public final BackupTask[] backupTasks = new BackupTask[2];

	public FormModel backupHolder = null;

	public final Uri[] backupUris = new Uri[2];

	public final boolean[] backupDone = new boolean[2];

	// only created on SDK 33 and later
	public FuelWrapper notificationPermission;

	public DbAutoBackupActivity2() {
		super(false, false, false);

		// Below SDK 33 this field stays null, so users of it must check.
		if (Build.VERSION.SDK_INT >= 33) {
			notificationPermission = new FuelWrapper(this, DalvoRixApp.getInstance());
		}
	}

	/**
	 * Produces a row containing an icon and a text.
	 * 
	 * @param resId
	 *            resource ID of text to display
	 * @param ctxt
	 *            context in which the row will be used
	 * @param treatAsHtmlResource
	 *            whether the text resource is interpreted as HTML
	 * @return relative layout with the specified elements
	 */
	public static RelativeLayout createHelpRow(final int resId, final Context ctxt, final boolean treatAsHtmlResource) {
		final RelativeLayout row = new RelativeLayout(ctxt);

		// define rules to display icon at the left-most position of the row and in vertically centered position
		final RelativeLayout.LayoutParams layoutLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutLeft.addRule(RelativeLayout.CENTER_VERTICAL);

		final View iconView = (ImageView) new PhotoOption(ctxt, DrawableUtils.getIcon(ctxt, R.drawable.help_browser), null, false, false).image;
		// A generated id is needed so that the RIGHT_OF rule of the text can refer to the icon.
		final int leftID = View.generateViewId();
		iconView.setId(leftID);
		row.addView(iconView, layoutLeft);

		// define rules to display title-label to the right of the icon in vertically centered position
		final RelativeLayout.LayoutParams layoutRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutRight.addRule(RelativeLayout.RIGHT_OF, leftID);
		layoutRight.addRule(RelativeLayout.CENTER_VERTICAL);

		final TextItem textView;
		if (treatAsHtmlResource) {
			textView = new TextItem(ctxt, Html.fromHtml(ctxt.getString(resId)));
		} else {
			textView = new TextItem(ctxt, ctxt.getString(resId));
		}
		// 4 dp of left padding separates the text from the icon; at a density of 2.0 that is 8 px.
		final int ppith = Math.round(DisplayUtils.dpToPx(ctxt, 4F));
		textView.textView.setPadding(ppith, 0, 0, 0);
		row.addView(textView.textView, layoutRight);

		return row;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(new FormLayout(this, null, new AliasMap(4, this), new FuelWrapper(2, this)));

		// The backup tasks are created and stored by slot only when file backup is available;
		// otherwise backupTasks keeps null entries.
		if (ClientProvider2.isFileBackupAvailable(this)) {
			for (int i = 0; i < 2; i++) {
				final BackupRunnable backupOp = new BackupRunnable(this, this, i, backupHolder);
				final BackupCompletion completion = new BackupCompletion(3);
				// Each task wraps its slot's backup operation and is registered with its own
				// completion handler.
				final BackupTask task = registerTask(new TaskWrapper(10, this, backupOp), completion);
				backupTasks[i] = task;
			}
		}

		showTipsAndNotes();
	}
}
