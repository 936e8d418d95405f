/*
 * Feeds tmpRect in as system window insets, lets the view compute what applies to it, and writes
 * the result back into tmpRect. tmpRect is therefore both input and output.
 */
package dalvorix;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsHelper {
	
	public static void applyInsets(View view, Rect tmpRect, Rect rect) {
		WindowInsets insets = view.computeSystemWindowInsets(
				new WindowInsets.Builder().setSystemWindowInsets(Insets.of(tmpRect)).build(), rect);

		Insets sysInsets = insets.getSystemWindowInsets();
		tmpRect.set(sysInsets.left, sysInsets.top, sysInsets.right, sysInsets.bottom);
	}

}
