package dalvorix;

import android.content.Context;

/**
 * Makes the print task of a list for the given screen.
 */
public interface TaskFactory {
    ExportTask apply(Context context);
}
