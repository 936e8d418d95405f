/*
 * Runs the server action confirmed on the database screen. It builds a BackupDownloadTask logged
 * in with the stored user and password, overrides how the request is sent and how the answer is
 * turned into a message, adds the cmd parameter and executes it. Any mode other than 3 takes the
 * delete branch, not only 1.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;

import java.io.ByteArrayOutputStream;

import org.w3c.dom.Document;

/**
 * Confirmed server action of the database screen: 3 uploads the data as the account's backup
 * (cmd=saveData), 1 deletes the account's backup (cmd=deleteData).
 */
public final class DbActivityDialogAction implements Runnable {
    public final DbActivity activity;
    public final int mode;

    public DbActivityDialogAction(DbActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        final AppSettings settings = AppSettings.getInstance();
        BackupDownloadTask task;
        if (mode == 3) {
            task = new BackupDownloadTask(0, activity, settings.getUser(), settings.getPassword()) {
                @Override
                public Object handleAnswer(byte[] body) throws Exception {
                    // The counts come from the document built in send(), so this relies on send()
                    // having filled that field first; the server's body is not read here.
                    BackupStats stats = FuelDatabase.importDocument(document);
                    return activity.getString(R.string.backedUpXVehiclesY, stats.vehicles, stats.describe());
                }

                Document document;

                @Override
                public byte[] send() throws Exception {
                    // The data is exported and written out as UTF-8 XML, then added as the "data"
                    // parameter before super.send(), so it travels with the same request as cmd.
                    document = FuelDatabase.THE_INSTANCE.exportToXml();
                    ByteArrayOutputStream xml = new ByteArrayOutputStream();
                    XmlUtils.writeXml(document, xml, "utf8");
                    addParam("data", xml.toString("UTF-8"));
                    return super.send();
                }

                @Override
                public void showResult(Object result) {
                    DialogUtils.showMessage(activity, (CharSequence) result, activity.getString(R.string.backupToCloud));
                }
            };
            task.setProgressMessage(R.string.backupToCloud);
            task.addParam("cmd", "saveData");
        } else {
            task = new BackupDownloadTask(0, activity, settings.getUser(), settings.getPassword()) {
                @Override
                public Object handleAnswer(byte[] body) throws Exception {
                    // A null body is read as the server having no backup to delete; any other body
                    // counts as deleted.
                    return activity.getString(body == null ? R.string.noBackupOnServer : R.string.backupDeleted);
                }

                @Override
                public void showResult(Object result) {
                    DialogUtils.showMessage(activity, (CharSequence) result, activity.getString(R.string.deleteBackupOnServer));
                }
            };
            task.setProgressMessage(R.string.deleteBackupOnServer);
            task.addParam("cmd", "deleteData");
        }
        task.execute();
    }
}
