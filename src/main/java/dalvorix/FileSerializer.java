/*
 * Codec contract: supply a default value, read one from a file stream and write one back.
 */
package dalvorix;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {
    Object createDefault();

    Object readFrom(FileInputStream input);

    void writeTo(Object value, FileOutputStream output) throws IOException;
}
