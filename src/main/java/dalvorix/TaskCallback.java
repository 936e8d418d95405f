package dalvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.dropbox.DropboxActivity;

import java.util.concurrent.Callable;

/**
 * Small UI actions, chosen by kind: 12 opens the Dropbox screen from the database screen; 13 and
 * 14 show the progress dialog of a Dropbox download / upload (once per run); 25 hides the station
 * search view after it slid out. Kinds 1, 8, 17 and 29 belong to other screens (export, partial
 * charging, favorites, station list) and have no action here.
 */
public final class TaskCallback implements Runnable, Callable {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                DbActivity activity = (DbActivity) target;
                activity.startActivity(new Intent(activity, DropboxActivity.class));
                break;
            }
            case 13:
            case 14: {
                DropboxBackupTask task = (DropboxBackupTask) target;
                DropboxActivity activity = (DropboxActivity) task.contextRef.get();
                if (task.dialog == null && activity != null && !activity.isFinishing()) {
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setMessage(activity.getString(kind == 13 ? R.string.downloadingBackup : R.string.uploadingBackup));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();
                    task.dialog = dialog;
                }
                break;
            }
            case 25: {
                ((View) target).setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
