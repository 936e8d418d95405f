/*
 * Static wrapper that returns the result of ActivityOptions.makeBasic().
 */
package dalvorix;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static ActivityOptions makeBasicOptions() {
        return ActivityOptions.makeBasic();
    }
}
