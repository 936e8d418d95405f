/*
 * A RecyclerView subclass that only adds a constructor taking a Context.
 */
package dalvorix;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list (androidx RecyclerView).
 */
public class ListView2 extends RecyclerView {
    public ListView2(final Context context) {
        super(context);
    }
}
