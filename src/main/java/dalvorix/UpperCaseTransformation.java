/*
 * Shows text in upper case for the locale held in the field while leaving the underlying text
 * unchanged. Null text stays null, and focus changes are ignored.
 */
package dalvorix;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UpperCaseTransformation implements TransformationMethod {
    public Locale locale;

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        if (charSequence != null) {
            // Converting to String drops any spans, so the displayed text carries no styling from
            // the source.
            return charSequence.toString().toUpperCase(locale);
        }
        return null;
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
    }
}
