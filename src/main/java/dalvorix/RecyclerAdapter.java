package dalvorix;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the app's RecyclerView adapters; their rows are {@link ItemViewHolder}s.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
}
