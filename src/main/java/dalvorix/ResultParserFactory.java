/*
 * Parses an ad response by reading the JSON through the given reader, then pairs that data with a
 * new, empty extras object under the same name.
 */
package dalvorix;

import org.json.JSONObject;

public final class ResultParserFactory
implements AdResponseParser {
    public final AdResponseReader source;

    public ResultParserFactory(AdResponseReader reader) {
        this.source = reader;
    }

    @Override
    public final ParsedAdResponse parse(JSONObject json, String name) {
        AdResponseData data = this.source.read(json, name);
        AdResponseExtras extras = new AdResponseExtras();
        return new ParsedAdResponse(data, extras, name);
    }
}
