package dalvorix;

import android.graphics.drawable.Drawable;

/** Something shown as a pin on a map. */
public interface MapItem
{
	String getTitle();

	/** @return the pin's icon, or null for the default pin */
	Drawable createIcon();
}
