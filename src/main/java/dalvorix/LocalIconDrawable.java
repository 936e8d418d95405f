/*
 * Draws a station's map pin: an outlined tip triangle, a white round head with a blue ring, and
 * inside it either the station's icon or a blue dot. The size is fixed at construction, while the
 * shape scales with the bounds set by the caller. Alpha reaches the paints and the icon; a colour
 * filter reaches only the paints.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The map pin of a station: a round head with a tip at the bottom, showing the station's icon (its
 * brand logo) in the head when it has one.
 */
public final class LocalIconDrawable extends Drawable
{
	public final ListHolder2 station;
	public final Drawable icon;
	public final int width;
	public final int height;
	public final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LocalIconDrawable(final Context context, final ListHolder2 station)
	{
		this.station = station;
		Drawable d = null;
		try
		{
			// If getIcon throws or returns null, no icon is kept and draw paints a dot instead.
			d = station.getIcon();
		}
		catch (final Exception ignored)
		{
		}
		// mutate gives this pin its own drawable state, so setAlpha on it does not change other
		// users of the same icon.
		this.icon = d == null ? null : d.mutate();
		final float density = context.getResources().getDisplayMetrics().density;
		// The intrinsic size is 32 by 44 dp. At density 2 that is 64 by 88 px, with a stroke of 6
		// px.
		this.width = Math.round(32 * density);
		this.height = Math.round(44 * density);
		fill.setColor(0xFFFFFFFF);
		stroke.setColor(0xFF1565C0);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(3 * density);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return width;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return height;
	}

	@Override
	public void draw(final Canvas canvas)
	{
		final Rect b = getBounds();
		final float w = b.width();
		// The head is sized from the width alone. With w = 64 and a 6 px stroke, r = 26 and the
		// centre sits 32 px below the top.
		final float r = w / 2f - stroke.getStrokeWidth();
		final float cx = b.left + w / 2f, cy = b.top + w / 2f;
		final Path path = new Path();
		// The triangle runs from the bottom centre to two points 0.8·r below the centre. It is
		// stroked before the head, so the white fill covers its top edge.
		path.moveTo(cx, b.bottom);
		path.lineTo(cx - r * 0.6f, cy + r * 0.8f);
		path.lineTo(cx + r * 0.6f, cy + r * 0.8f);
		path.close();
		canvas.drawPath(path, stroke);
		canvas.drawCircle(cx, cy, r, fill);
		canvas.drawCircle(cx, cy, r, stroke);
		if (icon != null)
		{
			// The icon gets a square of 1.3·r centred on the head; r = 26 gives 34 px.
			final int s = Math.round(r * 1.3f);
			icon.setBounds(Math.round(cx - s / 2f), Math.round(cy - s / 2f), Math.round(cx + s / 2f), Math.round(cy + s / 2f));
			icon.draw(canvas);
		}
		else
		{
			final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
			dot.setColor(stroke.getColor());
			canvas.drawCircle(cx, cy, r / 3f, dot);
		}
	}

	@Override
	public void setAlpha(final int alpha)
	{
		fill.setAlpha(alpha);
		stroke.setAlpha(alpha);
		if (icon != null) icon.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter)
	{
		// The filter is not passed to the icon, so the logo keeps its own colours.
		fill.setColorFilter(colorFilter);
		stroke.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
