package dalvorix;

import android.app.Activity;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;

/**
 * Creates forms (see {@link FormBuilder}), holds the keyboard setting of number fields and tells
 * whether a list screen can show anything.
 */
public final class FormFactory extends FormBuilder {
    /** Number fields use the full (alphanumeric) keyboard; setting input.useAlphanumericKeyboard. */
    public static boolean useAlphanumericKeyboard;

    private FormFactory() {
    }

    /**
     * A screen showing a vehicle's records needs at least one vehicle. Without one, the user is
     * told to add one and the screen closes.
     */
    public static boolean isSupported(final Activity activity) {
        if (!FuelDatabase.THE_INSTANCE.getAllVehicles().isEmpty())
            return true;
        Toast.makeText(activity, R.string.addAtLeastOneVehicle, Toast.LENGTH_LONG).show();
        activity.finish();
        return false;
    }

    public static boolean isReady(final Activity activity) {
        return isSupported(activity);
    }

    public static boolean isAvailable(final Activity activity) {
        return isSupported(activity);
    }

    public static boolean isAllowed(final Activity activity) {
        return isSupported(activity);
    }
}
