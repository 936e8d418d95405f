package dalvorix;

import android.content.Context;

/** Display helpers of the offline-maps screens. */
public final class DisplayUtil
{
	private DisplayUtil()
	{
	}

	/** @return the pixels of a length in dp */
	public static float dpToPx(final Context context, final float dp)
	{
		return DisplayUtils.dpToPx(context, dp);
	}
}
