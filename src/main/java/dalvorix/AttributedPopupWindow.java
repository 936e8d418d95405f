/*
 * PopupWindow that exposes the platform's four-argument constructor, so a popup can be built from
 * XML attributes with a default style attribute and resource.
 */
package dalvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class AttributedPopupWindow extends PopupWindow {
    public AttributedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
