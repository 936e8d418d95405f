package dalvorix;

import androidx.activity.ComponentActivity;

import java.io.File;

/**
 * Save through the app's own folder chooser: the chosen file is written by PhotoLoaderTask kind 0
 * (progress dialog, then what was written).
 */
public final class SaveTask implements Runnable {
    public final ComponentActivity activity;
    public final SaveArgs<? extends ExportBase> args;

    public SaveTask(ComponentActivity activity, SaveArgs<? extends ExportBase> args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        String name = args.fileName != null && !args.fileName.isEmpty() ? args.fileName : "export";
        new FileChooser(activity, 2, args.title, name, new FileChooser.Listener() {
            @Override
            public void onFileChosen(File file) {
                try {
                    new PhotoLoaderTask((ActivityHost) activity, args).execute(new File[]{file});
                } catch (Exception e) {
                    args.listener.onError(e);
                }
            }
        }).show();
    }
}
