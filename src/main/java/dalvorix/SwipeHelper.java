package dalvorix;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Drag and swipe on a RecyclerView list (androidx ItemTouchHelper).
 */
public class SwipeHelper extends ItemTouchHelper {
    public SwipeHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
