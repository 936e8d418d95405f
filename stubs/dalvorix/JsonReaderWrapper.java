package dalvorix;

import java.io.Reader;

/** Stand-in for Gson's JsonReader (Gson is not on the class path); used only by FuelUtils.parseJsonString, which no job calls. */
public final class JsonReaderWrapper {
    public final Reader in;

    public JsonReaderWrapper(Reader in) {
        this.in = in;
    }
}
