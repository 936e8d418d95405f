package dalvorix;

import android.net.Uri;

/**
 * What a data source opens: the uri.
 */
public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
