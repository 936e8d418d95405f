package dalvorix;

import android.content.Context;

/**
 * A preferences file of its own (for example "dateTimeDialog"); see {@link PrefsEditor}.
 */
public class ChartHolder extends PrefsEditor {
    public ChartHolder(final Context context, final String fileName) {
        super(context, fileName);
    }
}
