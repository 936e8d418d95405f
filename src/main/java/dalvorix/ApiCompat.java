package dalvorix;

import android.widget.ProgressBar;

/**
 * Calls of newer APIs, kept apart so older systems never load them.
 */
public final class ApiCompat {
    private ApiCompat() {
    }

    /** API 24: moves the bar to the value with an animation. */
    public static void setProgressAnimated(ProgressBar bar, int progress) {
        bar.setProgress(progress, true);
    }
}
