/*
 * A text view that draws its text as usual and then strokes gray lines along whichever edges its
 * flags select; the constructor always turns the right edge on.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BorderView extends ThemedTextView {
	
	/**
	 * Static, so every BorderView shares this one gray stroke paint.
	 */
	public final static Paint borderPaint;
	
	static {
		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	
	public final boolean left;
	
	public final boolean top;
	
	public final boolean right;
	
	public final boolean bottom;
	
	// The right border is always drawn.
	public BorderView(final Context context, final boolean left, final boolean top, final boolean bottom) {
		super(context, null);
		this.left = left;
		this.top = top;
		this.right = true;
		this.bottom = bottom;
	}
	
	@Override
	public final void onDraw(final Canvas canvas) {
		// The text is drawn first so the border lines are painted over it.
		super.onDraw(canvas);
		// The bottom and right lines sit at size minus one so they stay inside the view; for a
		// height of 40 the bottom line is drawn at y 39.
		if (bottom)
			canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, borderPaint);
		if (top)
			canvas.drawLine(0, 0, getMeasuredWidth(), 0, borderPaint);
		if (left)
			canvas.drawLine(0, 0, 0, getMeasuredHeight(), borderPaint);
		if (right)
			canvas.drawLine(getMeasuredWidth() - 1, 0, getMeasuredWidth() - 1, getMeasuredHeight(), borderPaint);
	}
	
}
