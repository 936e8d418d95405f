package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.R;

import java.nio.charset.StandardCharsets;

/**
 * Asks the backup server about the account's backup (cmd=checkData) and shows its answer, or
 * that there is none.
 */
public final class BackupCheckTask extends BackupDownloadTask {

    public BackupCheckTask(int kind, Activity activity, String user, String password) {
        super(kind, activity, user, password);
    }

    @Override
    public Object handleAnswer(byte[] body) {
        return body == null ? activity.getString(R.string.noBackupOnServer)
                : activity.getString(R.string.backupOnServerFromX, new String(body, StandardCharsets.UTF_8).trim());
    }

    @Override
    public void showResult(Object result) {
        DialogUtils.showMessage(activity, (CharSequence) result, activity.getString(R.string.checkBackupOnServer));
    }
}
