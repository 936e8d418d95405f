package dalvorix;

import android.content.Context;

import java.io.InputStream;

/**
 * Target of a file load (LoadGui / Exporter): parses the stream of the file the user opened.
 */
public abstract class ImagePickerTarget {
    public final Context context;

    public ImagePickerTarget(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Summarizable parseStream(InputStream inputStream) throws Exception;
}
