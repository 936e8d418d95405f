package dalvorix;

import android.util.Log;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.gui.MainActivity;

import org.w3c.dom.Document;

/**
 * Kind 0: the automatic restore from Dropbox started by the main menu. In the background the
 * backup is downloaded and restored when the local data is empty or older than the backup; afterwards the widgets are updated. It runs silently: a
 * failure is only logged.
 */
public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityAction(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DalvoRixApp.getInstance().executor.execute(() -> {
            try {
                // local data changed after the backup was saved is kept
                if (!FuelDatabase.THE_INSTANCE.getAllVehicles().isEmpty() && !DropboxBackupTask.isBackupNewer()) {
                    return;
                }
                final Document document = DropboxBackupTask.downloadBackup(activity);
                FuelDatabase.THE_INSTANCE.restoreFromXml(document);
                UiTasks.post(DalvoRixApp::updateWidgets);
            } catch (final Throwable t) {
                Log.w("MainActivityAction", "automatic restore from Dropbox failed", t);
            }
        });
    }
}
