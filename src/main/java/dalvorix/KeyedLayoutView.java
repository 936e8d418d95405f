/*
 * Base for keyed controls: keeps a key, hasKey reports whether it is non-null, and
 * applyLayoutParams gives the subclass's view one shared LinearLayout params object.
 */
package dalvorix;

import android.widget.LinearLayout;

public abstract class KeyedLayoutView implements KeyedControl {
    /**
     * -2 and -1 are LinearLayout's WRAP_CONTENT width and MATCH_PARENT height; this one instance
     * is shared by every view.
     */
    public static final LinearLayout.LayoutParams WRAP_PARAMS = new LinearLayout.LayoutParams(-2, -1);
    public final String keyValue;

    public KeyedLayoutView(String keyValue) {
        this.keyValue = keyValue;
    }

    @Override
    public String getKey() {
        return this.keyValue;
    }

    @Override
    public boolean hasKey() {
        return this.keyValue != null;
    }

    public final void applyLayoutParams() {
        this.getView().setLayoutParams(WRAP_PARAMS);
    }
}
