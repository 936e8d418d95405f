package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Content with a bar: position 4 puts the bar below the content, any other value above it.
 */
public class BarContainerView extends LinearLayout {
    public final int position;
    public final View barView;
    public final View contentView;

    public BarContainerView(final Context context, final int position, final View bar, final View content) {
        super(context);
        this.position = position;
        this.barView = bar;
        this.contentView = content;
        setOrientation(VERTICAL);
        // A bar that already has a size (the station details map: a quarter of the screen) keeps it.
        final ViewGroup.LayoutParams given = bar.getLayoutParams();
        final LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        // A bar sized as a frame's child (the station map panel, resized later through new
        // FrameLayout params) sits in a frame holder that follows its size.
        View barChild = bar;
        if (bar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            final FrameLayout holder = new FrameLayout(context);
            holder.addView(bar);
            barChild = holder;
            barParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (position == 4) {
            addView(content, contentParams);
            addView(barChild, barParams);
        } else {
            addView(barChild, barParams);
            addView(content, contentParams);
        }
    }

    public View getBarView() {
        return barView;
    }
}
