package dalvorix;

import android.content.Context;

import java.io.InputStream;

/**
 * Load target of the restore from a file: parses the opened backup through its XmlSource.
 */
public final class RestoreSource extends ImagePickerTarget {
    public final XmlSource source;

    public RestoreSource(Context context, XmlSource source) {
        super(context);
        this.source = source;
    }

    @Override
    public Summarizable parseStream(InputStream inputStream) throws Exception {
        return source.parseXml(inputStream);
    }
}
