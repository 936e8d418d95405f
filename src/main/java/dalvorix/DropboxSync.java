/*
 * Keeps the Dropbox credential as JSON in the app's private preferences file, named after the
 * package plus ".prefs". As a Runnable it gives ClientHolder a client from that credential when
 * none is held.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;

import at.mivania.android.dalvorix.DalvoRixApp;

import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;

/**
 * Mode 0: puts the stored Dropbox credential into ClientHolder when no client is held yet.
 */
public final class DropboxSync implements Runnable {
    public static final String KEY_CREDENTIAL = "dropbox.credential";
    public final int mode;

    public DropboxSync(int mode) {
        this.mode = mode;
    }

    /**
     * Every caller shares this one preferences file, including the automatic backup and restore
     * switches.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE);
    }

    public static void storeCredential(Context context, DbxCredential credential) {
        SharedPreferences.Editor edit = prefs(context).edit();
        // A null credential removes the stored one; apply writes in the background.
        if (credential == null) {
            edit.remove(KEY_CREDENTIAL);
        } else {
            edit.putString(KEY_CREDENTIAL, DbxCredential.Writer.writeToString(credential));
        }
        edit.apply();
    }

    public static DbxCredential loadCredential(Context context) {
        String json = prefs(context).getString(KEY_CREDENTIAL, null);
        if (json == null) {
            return null;
        }
        try {
            return DbxCredential.Reader.readFully(json);
        } catch (JsonReadException e) {
            return null;
        }
    }

    @Override
    public void run() {
        // An existing client is never replaced, and without a stored credential nothing happens.
        if (ClientHolder.client.get() == null) {
            DbxCredential credential = loadCredential(DalvoRixApp.getInstance());
            if (credential != null) {
                ClientHolder.initialize(credential);
            }
        }
    }
}
