package dalvorix;

import android.view.View;

/**
 * Stand-in for RecyclerView's ViewBoundsCheck.Callback: bounds of the layout and of its children.
 */
public interface LayoutManagerHelper {
    int getStartBound();

    int getEndBound();

    View getChildAt(int index);

    int getViewStart(View view);

    int getViewEnd(View view);
}
