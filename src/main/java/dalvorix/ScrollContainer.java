/*
 * Builds a view that wraps optional content in a HorizontalScrollView nested inside this
 * ScrollBase. Both views fill the viewport, and the inner one scrolls without animation.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Container holding a {@link HorizontalScrollView} that wraps the given content view.
 */
public final class ScrollContainer extends ScrollBase {

    public View content;
    public final HorizontalScrollView scrollView;

    public ScrollContainer(Context context, ViewGroup.LayoutParams layoutParams, View content) {
        super(context);
        listener = null;
        setLayoutParams(layoutParams);
        setFillViewport(true);

        scrollView = new HorizontalScrollView(context);
        scrollView.setFillViewport(true);
        // With smooth scrolling off, programmatic scrolls jump straight to their target.
        scrollView.setSmoothScrollingEnabled(false);

        addView(scrollView);

        // A null content leaves the scroll view empty, and getContent then returns null.
        if (content != null) {
            this.content = content;
            scrollView.addView(content);
        }
    }

    public final View getContent() { return content; }

    public final HorizontalScrollView getHorizontalScrollView() { return scrollView; }
}
