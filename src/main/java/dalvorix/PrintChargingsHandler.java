package dalvorix;

import android.app.Activity;

/**
 * Answer to "print all chargings?" (see DeleteListener).
 */
public final class PrintChargingsHandler extends DeleteListener {
    public PrintChargingsHandler(Activity activity) {
        super(activity);
    }
}
