package dalvorix;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Background of a margin row around overlay content: black fading out, downwards for a flagged
 * row and upwards otherwise.
 */
public final class RowBackgroundDrawable extends GradientDrawable {

    public final int kind;

    public final Context context;

    public RowBackgroundDrawable(int kind, Context context, boolean flagged) {
        super(flagged ? Orientation.TOP_BOTTOM : Orientation.BOTTOM_TOP, new int[] { 0xFF000000, 0x00000000 });
        this.kind = kind;
        this.context = context;
    }
}
