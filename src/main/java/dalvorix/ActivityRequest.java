package dalvorix;

import android.content.Intent;

/**
 * A request to an activity host: start an intent for a result under a request code.
 */
public class ActivityRequest {
    public final int requestCode;
    public final Intent intent;

    public ActivityRequest(int requestCode, Intent intent) {
        this.requestCode = requestCode;
        this.intent = intent;
    }
}
