package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the document picked for a save (the same handling as TaskWrapper kind 10): on RESULT_OK its
 * Uri goes to UriImportTask mode 2 on a new thread; a result without Uri is an error.
 */
public final class SaveResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Context context;
    public final ExportBase target;

    public SaveResultCallback(Context context, ExportBase target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri data = result.getData() != null ? result.getData().getData() : null;
            if (data == null) {
                DialogUtils.showError(context, new Exception("No uri!"));
            } else {
                new Thread(new UriImportTask(data, target, context, result.getResultCode(), 2)).start();
            }
        }
    }
}
