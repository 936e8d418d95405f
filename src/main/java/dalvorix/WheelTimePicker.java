/*
 * Builds a horizontal row of three number wheels, hours 0 to 23 and minutes and seconds 0 to 59,
 * each showing its value with two digits; the getters read the current value of each wheel
 * directly.
 */
package dalvorix;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hours, minutes and seconds on three wheels.
 */
public final class WheelTimePicker extends LinearLayout {
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    /** Told of changes (may be null). */
    public Object changeListener;

    public WheelTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The wheels are added to the layout in the order they are built, so hour, minute and
        // second is also their order on screen.
        this.hourPicker = wheel(context, 23);
        this.minutePicker = wheel(context, 59);
        this.secondPicker = wheel(context, 59);
    }

    private NumberPicker wheel(Context context, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII whatever the device language; 7 shows as "07".
                return String.format(java.util.Locale.US, "%02d", value);
            }
        });
        addView(p);
        return p;
    }

    public int getCurrentHour() {
        return this.hourPicker.getValue();
    }

    public int getCurrentMinute() {
        return this.minutePicker.getValue();
    }

    public int getCurrentSecond() {
        return this.secondPicker.getValue();
    }
}
