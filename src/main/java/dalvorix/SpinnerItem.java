package dalvorix;

import android.graphics.drawable.Drawable;

/**
 * A spinner entry: row id, the shown value (its toString) and an optional icon, either a
 * resource (iconRes, 0 = none) or a drawable (icon, null = none).
 */
public final class SpinnerItem {
    public final long id;
    public final Object value;
    public final int iconRes;
    public final Drawable icon;

    public SpinnerItem(long id, Object value, int iconRes) {
        this.id = id;
        this.value = value;
        this.iconRes = iconRes;
        this.icon = null;
    }

    public SpinnerItem(long id, Object value, Drawable icon) {
        this.id = id;
        this.value = value;
        this.iconRes = 0;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
