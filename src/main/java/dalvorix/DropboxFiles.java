package dalvorix;

import android.app.UiModeManager;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The backup files in the app's Dropbox folder /default. The class also holds two shared
 * statics: the Base64 decoding table (value of each character; -1 invalid, -2 the padding '=')
 * and the UI mode manager (null until set).
 */
public final class DropboxFiles {
    public static final String FOLDER = "/default";
    public static final int[] decodeTable = new int[256];
    public static UiModeManager uiModeManager = null;

    static {
        java.util.Arrays.fill(decodeTable, -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = -2;
    }

    private DropboxFiles() {
    }

    /** Uploads (overwriting) the stream as /default/name. */
    public static void upload(AnalyticsClient client, InputStream in, String name) throws DbxException, IOException {
        client.files.uploadBuilder(FOLDER + "/" + name).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
    }

    public static void download(AnalyticsClient client, OutputStream out, String folder, String name) throws DbxException, IOException {
        client.files.download(folder + "/" + name).download(out);
    }

    public static boolean containsFile(String name, List<Metadata> entries) {
        for (Metadata entry : entries) {
            if (name.equals(entry.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The path of a file to delete (the SDK's delete call takes the path). */
    public static String deleteArg(String folder, String name) {
        return folder + "/" + name;
    }
}
