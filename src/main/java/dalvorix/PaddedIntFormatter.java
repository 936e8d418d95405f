/*
 * NumberPicker formatter that renders each value zero-padded to at least two digits. It reuses one
 * buffer, one Formatter and one argument array on every call, so these are shared mutable state.
 */
package dalvorix;

import android.widget.NumberPicker;

import java.util.Formatter;
import java.util.Locale;

public final class PaddedIntFormatter implements NumberPicker.Formatter {
    public final Object[] formatArgs = new Object[1];
    public final StringBuilder buffer;
    public final Formatter formatter;

    public PaddedIntFormatter() {
        this.buffer = new StringBuilder();
        // Locale.US keeps ASCII digits whatever the device locale.
        this.formatter = new Formatter(this.buffer, Locale.US);
    }

    @Override
    public final String format(int value) {
        Object[] formatArgs = this.formatArgs;
        formatArgs[0] = value;
        StringBuilder buffer = this.buffer;
        // Clearing the buffer keeps earlier output out of the result, so 7 gives "07" and not
        // "0507" after an earlier 5.
        buffer.delete(0, buffer.length());
        this.formatter.format("%02d", this.formatArgs);
        return this.formatter.toString();
    }
}
