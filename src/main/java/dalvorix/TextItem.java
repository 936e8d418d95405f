/*
 * A read-only form item that shows text in a TextView. A themed view is used when the unwrapped
 * context is an `AndroidContext`. `getValue` returns the current text, `hasInput` reports false,
 * and `getKey` always throws.
 */
package dalvorix;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextItem extends FormItem implements TextValue {

    public final TextView textView;

    public TextItem(final Context context,
                    final CharSequence text) {
        super(null);

        this.textView = ContextUnwrapper.unwrap(context) instanceof AndroidContext
            ? new ThemedTextView(context, null)
            : new TextView(context);
        this.initView();

        // Gravity and text are applied after `initView` has run.
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setText(text);
    }

    @Override
    public final String getValue() {
        return this.textView.getText().toString();
    }

    @Override
    public final boolean hasInput() {
        return false;
    }

    public final TextValue setText(final String atext) {
        this.textView.setText(atext);
        // Returns this item so that calls can be chained.
        return this;
    }

    @Override
    public final View getView() {
        return this.textView;
    }

    @Override
    public final String getKey() {
        // Anything that asks this item for a key gets `UnsupportedOperationException`.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
