package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ads SDK's JSON status helper (play-services-ads is not available).
 */
public final class JsonStatus {
    private JsonStatus() {
    }

    /** A status object with the four values x, y, width and height. */
    public static JSONObject create(final int x, final int y, final int width, final int height) {
        final JSONObject object = new JSONObject();
        try {
            object.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (final JSONException e) {
            // only names and numbers: cannot fail
        }
        return object;
    }
}
