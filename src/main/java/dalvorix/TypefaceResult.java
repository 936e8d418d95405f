/*
 * Holds either a loaded typeface with result code 0, or a result code with no typeface.
 */
package dalvorix;

import android.graphics.Typeface;

public final class TypefaceResult
{
	public final Typeface typeface;
	public final int resultCode;

	public TypefaceResult(final Typeface tf)
	{
		this.typeface = tf;
		this.resultCode = 0;
	}

	public TypefaceResult(final int resultCode)
	{
		this.typeface = null;
		this.resultCode = resultCode;
	}
}
