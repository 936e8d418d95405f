package dalvorix;

import java.io.InputStream;

/**
 * A map file being imported: its name, its content and its size in bytes.
 */
public final class MapImportSource {
    public final String fileName;
    public final InputStream input;
    public final Long size;

    public MapImportSource(String fileName, InputStream input, Long size) {
        this.fileName = fileName;
        this.input = input;
        this.size = size;
    }
}
