/*
 * Builds a list screen of backup and restore entries. It offers file or storage backup and
 * restore, cloud backup and restore, checking and deleting the server backup, and Dropbox access.
 * An automatic file-backup entry is added only when ClientProvider2.isFileBackupAvailable allows
 * it. Each of the six fixed entries gets a DbActivityClickListener with its own index from 0 to 5;
 * the other two use ClickHandler2 wrappers. Two Exporter helpers, one for backup and one for
 * restore, are created with the activity. The options menu holds only a help item.
 */
package at.mivania.android.dalvorix.gui.db;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import at.mivania.android.dalvorix.R;

import dalvorix.BackupDocumentParser;
import dalvorix.BaseActivity;
import dalvorix.ContextUtils;
import dalvorix.ClickHandler2;
import dalvorix.DrawableUtils;
import dalvorix.ContextView;
import dalvorix.Exporter;
import dalvorix.CompatUtils;
import dalvorix.UnitUtils;
import dalvorix.RestoreSource;
import dalvorix.DbActivityClickListener;
import dalvorix.ActivityCallback;
import dalvorix.ExportTask2;
import dalvorix.MenuItemBuilder;
import dalvorix.TaskCallback;
import dalvorix.ClientProvider2;

/**
 * Activity showing various methods for managing backups and registering for Dropbox.
 * 
 */
public final class DbActivity extends BaseActivity {

	public static final int DEFAULT_MODE = 0;

	/**
	 * Created in the field initializer, so it exists before onCreate runs.
	 */
	public final Exporter backupHelper = new Exporter(this, new ExportTask2(this, new CompatUtils()));

	/**
	 * Pairs a RestoreSource with a new BackupDocumentParser; like the backup helper, it exists
	 * before onCreate.
	 */
	public final Exporter restoreHelper = new Exporter(this, new RestoreSource(this, new BackupDocumentParser()));

	public DbActivity() {
		super(false, false, false);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Entries are added to this view in the order of the calls below.
		final ContextView hz = new ContextView(this, 0);
		// Indices 0 and 1 stand for file or storage backup and restore; 2 and 3, added next, stand
		// for the cloud.
		hz.addEntry(getString(R.string.backupToFileOrStorage), DrawableUtils.getIcon(this, R.drawable.db_backup_2), new DbActivityClickListener(this, 0));
		hz.addEntry(getString(R.string.restoreFromFileOrStorage), DrawableUtils.getIcon(this, R.drawable.db_restore_2), new DbActivityClickListener(this, 1));

		hz.addEntry(getString(R.string.backupToCloud), DrawableUtils.getIcon(this, R.drawable.db_backup_2), new DbActivityClickListener(this, 2));
		hz.addEntry(getString(R.string.restoreFromCloud), DrawableUtils.getIcon(this, R.drawable.db_restore_2), new DbActivityClickListener(this, 3));

		// Indices 4 and 5 handle checking and deleting the backup on the server.
		hz.addEntry(getString(R.string.checkBackupOnServer), DrawableUtils.getIcon(this, R.drawable.server_check), new DbActivityClickListener(this, 4));
		hz.addEntry(getString(R.string.deleteBackupOnServer), DrawableUtils.getIcon(this, R.drawable.server_delete), new DbActivityClickListener(this, 5));

		// Without file backup support the automatic-backup entry is left out, and the Dropbox
		// entry follows the server entries directly.
		if (ClientProvider2.isFileBackupAvailable(this)) {
			final String string = getString(R.string.automaticBackupToFileHyph);
			final Drawable drawable = DrawableUtils.getIcon(this, R.drawable.db_auto);
			hz.addEntry(string, drawable, new ClickHandler2(3, hz, new ActivityCallback(this, 2)));
		}

		// The Dropbox entry is added in every case, and always last.
		hz.addEntry(getString(R.string.dropboxAccess), DrawableUtils.getIcon(this, R.drawable.dropbox_official_xml_48dp), new ClickHandler2(2, hz, new TaskCallback(12, this)));
		setContentView(hz);

		showTipsAndNotes();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		final MenuItem helpItem = MenuItemBuilder.addItem(this, menu, R.string.help, -1, new ActivityCallback(this, 0));
		UnitUtils.setMenuItemIcon(helpItem, false, false, DrawableUtils.getMenuIcon(ContextUtils.getThemedContext(this), R.drawable.help_circle_outline_material_xml_24dp));
		// Returning true makes Android display the menu with its single help item.
		return true;
	}
}
