/*
 * Builds a Dropbox screen with no options passed to the base class. It registers a
 * DropboxAuthManager, which gets the app's shared executor and two DropboxBackupTask instances
 * (codes 1 and 0), as a context listener. On Android 13 (TIRAMISU) and later it also creates a
 * FuelWrapper helper.
 */
package at.mivania.android.dalvorix.gui.dropbox;

import android.os.Build;

import at.mivania.android.dalvorix.DalvoRixApp;

import dalvorix.BaseActivity;
import dalvorix.DropboxAuthManager;
import dalvorix.DropboxBackupTask;
import dalvorix.FuelWrapper;

public final class DropboxActivity extends BaseActivity
{
    public FuelWrapper dropboxHelper;

    public DropboxActivity()
    {
        super(false, false, false);
        final DalvoRixApp app = DalvoRixApp.getInstance();
        DropboxAuthManager dropboxAuthManager =
                new DropboxAuthManager(this, app.executor,
                new DropboxBackupTask(this, 1),
                new DropboxBackupTask(this, 0));

        contextListeners.add(dropboxAuthManager);

        // Below API 33, dropboxHelper keeps its default null, so any reader of this public field
        // must handle null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            dropboxHelper = new FuelWrapper(this, DalvoRixApp.getInstance());
        }
    }
}
