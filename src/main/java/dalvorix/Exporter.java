package dalvorix;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import at.mivania.util.util4.storage.LoadGui;
import at.mivania.util.util4.storage.SaveGui;

/**
 * File access of one screen through the storage framework: an ExportBase target writes a file
 * the user creates (SaveGui), an ImagePickerTarget target reads a file the user opens (LoadGui).
 * Must be created while the activity is constructed, before its onCreate.
 */
public class Exporter {
    public final SaveGui saveGui;
    public final LoadGui loadGui;
    /** Launcher for taking a picture into a content Uri; null unless a screen registers one. */
    public ActivityResultLauncher<Uri> pictureLauncher = null;

    public Exporter(ComponentActivity activity, ExportBase target) {
        this.saveGui = new SaveGui(activity, target);
        this.loadGui = null;
    }

    public Exporter(ComponentActivity activity, ImagePickerTarget target) {
        this.saveGui = null;
        this.loadGui = new LoadGui(activity, target);
    }

    /** Lets the user choose where to save, proposing the file name; mime may be null. */
    public boolean export(String fileName, String mimeType) {
        return saveGui.showSaveDialog(fileName, mimeType);
    }

    public boolean createDocument(String fileName, String mimeType) {
        return export(fileName, mimeType);
    }

    /** Lets the user choose a file to read; mime may be null. */
    public boolean restore(String mimeType) {
        return loadGui.showOpenDialog(null, mimeType);
    }

    public boolean launch(String mimeType) {
        return restore(mimeType);
    }

    public boolean openDocument(String mimeType) {
        return restore(mimeType);
    }
}
