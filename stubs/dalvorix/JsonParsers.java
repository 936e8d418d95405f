package dalvorix;

import java.io.IOException;

/**
 * Stand-in for Gson's JsonParser.parseReader (Gson is not on the class path). It parses nothing:
 * it always fails. Its only caller, FuelUtils.parseJsonString, is called by no job.
 */
public final class JsonParsers {
    private JsonParsers() {
    }

    public static JsonValue parse(JsonReaderWrapper reader) throws IOException {
        throw new IOException("JSON parsing is not part of this build");
    }
}
