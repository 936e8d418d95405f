package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one JSON object of a provider's answer into a station.
 */
public interface ErrorHandler {
    Object parse(JSONObject json) throws JSONException;
}
