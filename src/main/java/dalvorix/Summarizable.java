package dalvorix;

import android.content.Context;

/**
 * Content read from a file: its summary is shown to the user; if it is enabled the user is asked
 * with the summary and open applies it.
 */
public interface Summarizable {
    String getSummaryText();

    Object getData();

    boolean isEnabled();

    void open(Context context);
}
