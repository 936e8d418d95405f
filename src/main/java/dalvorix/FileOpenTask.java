package dalvorix;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import java.io.File;

/**
 * Load through the app's own file chooser: the chosen file is read like a document picked
 * through the storage framework (UriImportTask mode 1).
 */
public final class FileOpenTask implements Runnable {
    public final ComponentActivity activity;
    public final LoadArgs<? extends ImagePickerTarget> args;

    public FileOpenTask(ComponentActivity activity, LoadArgs<? extends ImagePickerTarget> args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        new FileChooser(activity, 1, args.title, null, new FileChooser.Listener() {
            @Override
            public void onFileChosen(File file) {
                new Thread(new UriImportTask(Uri.fromFile(file), args.target, args.target.getContext(), -1, 1)).start();
            }
        }).show();
    }
}
