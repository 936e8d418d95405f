package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;

/**
 * One automatic-backup slot (0 or 1): the document it writes db.xml to, whether it is active and
 * its short description. Stored in the app's prefs as autoBackup.path|active|isDir|desc.&lt;i&gt;.
 */
public final class BackupConfig {
    public final Uri uri;
    public final boolean active;
    public final String name;
    /** Active and with a location: the backup writes to it. */
    public final boolean enabled;

    public BackupConfig(Context context, Uri uri, boolean active) {
        this(uri, active, null);
    }

    public BackupConfig(Uri uri, boolean active, String name) {
        this.uri = uri;
        this.active = active;
        this.name = name;
        this.enabled = active && uri != null;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE);
    }

    /** The stored slot i; throws when nothing is stored for it. */
    public static BackupConfig load(Context context, int i) throws Exception {
        SharedPreferences prefs = prefs(context);
        String path = prefs.getString("autoBackup.path." + i, null);
        if (path == null) {
            throw new Exception("No backup location " + (i + 1));
        }
        return new BackupConfig(Uri.parse(path), prefs.getBoolean("autoBackup.active." + i, false), prefs.getString("autoBackup.desc." + i, null));
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isActive() {
        return active;
    }

    public String getDescription() {
        return name;
    }

    /** The same slot with another description. */
    public BackupConfig withDescription(String description) {
        return new BackupConfig(uri, active, description);
    }

    /** Keeps the right to write the document after the app restarts; throws without a location. */
    public BackupConfig takePermission(Context context) throws Exception {
        if (uri == null) {
            throw new Exception("No backup location");
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            // not a document with persistable rights: access lasts as long as the provider allows
        }
        return this;
    }

    /** Stores the slot (applied with the editor). */
    public BackupConfig save(SharedPreferences.Editor edit, int i) {
        edit.putString("autoBackup.path." + i, uri.toString());
        edit.putBoolean("autoBackup.active." + i, active);
        edit.putBoolean("autoBackup.isDir." + i, false);
        if (name != null) {
            edit.putString("autoBackup.desc." + i, name);
        } else {
            edit.remove("autoBackup.desc." + i);
        }
        return this;
    }

    /** Whether the document can be opened for writing. */
    public boolean canWrite(Context context) {
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "wa")) {
            return out != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the backup document to the slot's location, replacing its content. */
    public void write(Context context, Document document) throws Exception {
        OutputStream out = context.getContentResolver().openOutputStream(uri, "wt");
        if (out == null) {
            throw new Exception("Cannot write " + uri);
        }
        try (BufferedOutputStream stream = new BufferedOutputStream(out)) {
            XmlUtils.writeXml(document, stream, "utf8");
        }
    }
}
