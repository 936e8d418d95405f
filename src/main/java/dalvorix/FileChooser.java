/*
 * Shows a dialog listing one folder at a time, starting in the shared external storage root when
 * it is readable, else the app's external files folder, else its internal files folder.
 * openDirectory fills the list from selected and puts that path in the title; taps on entries go
 * to the click dispatcher, and in mode 2 OK joins the typed name to the current folder. selectFile
 * closes the dialog and then tells the listener.
 */
package dalvorix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own file chooser, used where the storage access framework is not: mode 1 picks a
 * file to read, mode 2 a writable folder and a file name to write. Tapping an entry is handled by
 * ClickDispatcher kind 1.
 */
public final class FileChooser {
    /** Told about the chosen file. */
    public interface Listener {
        void onFileChosen(File file);
    }

    public final Context context;
    public final int mode;
    public final Listener listener;
    public final ListView list;
    /** The file name (mode 2); the folder in the title. */
    public final TextView label;
    public File selected;
    public AlertDialog dialog;

    public FileChooser(Context context, int mode, String title, String fileName, Listener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        File start = context.getExternalFilesDir(null);
        // A mounted card, or a missing app folder, lets the shared storage root replace the app's
        // folder, but only if that root can be read.
        if (start == null || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = Environment.getExternalStorageDirectory();
            if (external != null && external.canRead()) {
                start = external;
            }
        }
        // The internal files folder is the last fallback, so selected is never null.
        this.selected = start != null ? start : context.getFilesDir();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Only mode 2 gets a name field; in other modes label stays null.
        if (mode == 2) {
            EditText name = new EditText(context);
            name.setSingleLine(true);
            name.setText(fileName);
            this.label = name;
            layout.addView(name);
        } else {
            this.label = null;
        }
        this.list = new ListView(context);
        this.list.setOnItemClickListener(new ClickDispatcher(1, this));
        // Height 0 with weight 1 lets the list fill the room left under the name field.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setNegativeButton(android.R.string.cancel, null);
        // Mode 1 has no OK button; a file is chosen only through the item click handler.
        if (mode == 2) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    String name = label.getText().toString().trim();
                    // An empty name or an unwritable folder does nothing, yet the dialog still
                    // closes, since an AlertDialog button dismisses it, and the listener is not
                    // called.
                    if (!name.isEmpty() && selected.canWrite()) {
                        selectFile(new File(selected, name));
                    }
                }
            });
        }
        this.dialog = builder.create();
    }

    public void show() {
        // The list is filled first, so the title already shows the start folder when the dialog
        // appears.
        openDirectory();
        dialog.show();
    }

    /** Lists the selected folder: its parent first, then folders and files by name. */
    public void openDirectory() {
        List<File> entries = new ArrayList<>();
        File parent = selected.getParentFile();
        // The parent is listed only when it can be read, so at the file system root no ".." entry
        // appears.
        if (parent != null && parent.canRead()) {
            entries.add(parent);
        }
        // listFiles returns null for a folder that cannot be read; then only the parent entry is
        // shown.
        File[] files = selected.listFiles();
        if (files != null) {
            // Files sort by path, so each group comes out by name, case-sensitive on Android.
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    entries.add(f);
                }
            }
            for (File f : files) {
                if (!f.isDirectory()) {
                    entries.add(f);
                }
            }
        }
        final File parentEntry = parent;
        list.setAdapter(new ArrayAdapter<File>(context, android.R.layout.simple_list_item_1, entries) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup group) {
                TextView view = (TextView) super.getView(position, convertView, group);
                File f = getItem(position);
                // Example: the parent shows "..", a folder "Download" shows "Download/", a file
                // "a.csv" stays "a.csv".
                view.setText(f.equals(parentEntry) ? ".." : f.isDirectory() ? f.getName() + "/" : f.getName());
                return view;
            }
        });
        dialog.setTitle(selected.getPath());
    }

    public void selectFile(File file) {
        // The dialog is dismissed before the listener runs.
        dialog.dismiss();
        listener.onFileChosen(file);
    }
}
