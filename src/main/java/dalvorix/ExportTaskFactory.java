package dalvorix;

import android.content.Context;

/**
 * Makes the print task of a list for a period (null bounds: the whole list).
 */
public interface ExportTaskFactory {
    ExportTask create(Context context, Long from, Long to);
}
