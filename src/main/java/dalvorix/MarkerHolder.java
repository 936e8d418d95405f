/*
 * Groups a marker's owner, drawable and touch callback with a set that starts empty.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import java.util.HashSet;

public final class MarkerHolder {
    public final HashSet pending;
    public Drawable drawable;
    public TouchCallback extra;
    public MarkerGroup owner;

    public MarkerHolder(MarkerGroup owner) {
        this.pending = new HashSet();

        this.owner = owner;
    }
}
