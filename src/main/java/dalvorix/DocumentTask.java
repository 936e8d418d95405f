/*
 * Restores the data from a parsed backup document on a background thread. Then, on the UI thread,
 * it shows either the error or a summary of what was restored and refreshes the widgets.
 */
package dalvorix;

import android.content.Context;
import android.os.AsyncTask;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import org.w3c.dom.Document;

/**
 * Replaces the data by the content of a backup document (mode 0: from a file, 1: from Dropbox),
 * then tells the user what was restored.
 */
public final class DocumentTask extends AsyncTask<Object, Void, Object> {
    public final Context context;
    public final Document document;
    public final int mode;

    public DocumentTask(Context context, Document document, int mode) {
        this.context = context;
        this.document = document;
        this.mode = mode;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            return FuelDatabase.THE_INSTANCE.restoreFromXml(document);
        } catch (Exception e) {
            // Any exception is returned rather than thrown, so onPostExecute can tell a failure
            // from an ImportResult by its type.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            DialogUtils.showError(context, (Exception) result);
            return;
        }
        ImportResult r = (ImportResult) result;
        String text = context.getString(R.string.restoredXVehiclesY, r.savedVehicles,
                BackupStats.describe(r.savedRefuelings, r.savedMaintenances, r.savedExpenses, r.savedOils, r.savedAdblues, r.savedChargings, r.savedTires));
        // Mode 1 picks the Dropbox title; any other mode picks the file title.
        DialogUtils.showInfo(context, text, context.getString(mode == 1 ? R.string.dropboxAccess : R.string.restoreFromFileOrStorage));
        // Widgets are updated only after a successful restore.
        DalvoRixApp.updateWidgets();
    }
}
