package dalvorix;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * Target of a file save (SaveGui / Exporter): writes its content to the stream of the file the
 * user picked and returns the text shown afterwards.
 */
public abstract class ExportBase implements ImageEncoder {
    public final Context context;

    public ExportBase(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public abstract InfoRecord writeTo(BufferedOutputStream output) throws IOException, ParserConfigurationException, TransformerException;
}
