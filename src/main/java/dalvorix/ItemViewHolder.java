package dalvorix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of the app's RecyclerView lists.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /** The holder's position in the adapter. */
    public final int getItemPosition() {
        return getAdapterPosition();
    }
}
