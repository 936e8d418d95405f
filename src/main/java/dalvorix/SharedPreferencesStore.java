package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;

/** Location preferences kept in a private shared preferences file. */
public final class SharedPreferencesStore implements LocationPreferences
{
	public final SharedPreferences sharedPreferences;
	public final SharedPreferences.Editor editor;

	public SharedPreferencesStore(final String name, final Context ctx)
	{
		sharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/** Doubles are stored as the bits of a long. */
	public SharedPreferencesStore putDouble(final String key, final double value)
	{
		editor.putLong(key, Double.doubleToRawLongBits(value));
		return this;
	}

	public double getDouble(final String key, final double defValue)
	{
		if (!sharedPreferences.contains(key)) return defValue;
		return Double.longBitsToDouble(sharedPreferences.getLong(key, Double.doubleToRawLongBits(defValue)));
	}
}
