package dalvorix;

import android.app.Activity;

/**
 * Screen facts (see {@link ScreenUtils}) and the window helper of an activity.
 */
public final class DialogBuilderFactory extends ScreenUtils {
    /** The activity's {@link WindowHelper}. */
    public final Object holder;

    public DialogBuilderFactory(final Activity activity) {
        this.holder = new WindowHelper(activity);
    }

    public static DialogBuilderFactory getActivityHolder(final Activity activity) {
        return new DialogBuilderFactory(activity);
    }

    /** The rotation of the activity's display in quarter turns (Surface.ROTATION_0 to ROTATION_270). */
    public static int getRotation(final Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }
}
