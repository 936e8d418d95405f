package dalvorix;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An offline map file (mapsforge) read from an opened document: it is copied into the app's
 * "maps" folder while the document is open; the summary names it.
 */
public final class MapDataSource implements Summarizable {
    public final Context context;
    public final MapFileReader reader;
    public final File file;

    public MapDataSource(Context context, MapFileReader reader) throws IOException {
        this.context = context;
        this.reader = reader;
        File dir = new File(context.getFilesDir(), "maps");
        dir.mkdirs();
        this.file = new File(dir, new File(reader.mapName).getName());
        InputStream in = reader.input;
        try (OutputStream out = new FileOutputStream(this.file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    @Override
    public String getSummaryText() {
        return this.file.getName();
    }

    @Override
    public Object getData() {
        return this.file;
    }

    /** The map is in place already; nothing is asked. */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void open(Context context) {
    }
}
