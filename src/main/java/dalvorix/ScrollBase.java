package dalvorix;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The vertical scroller of a two-way scroll container; listener is told of scrolling when set.
 */
public class ScrollBase extends ScrollView {
    public Object listener;

    public ScrollBase(Context context) {
        super(context);
    }
}
