/*
 * Runs Cursor queries against a Uri and can be closed.
 */
package dalvorix;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
}
