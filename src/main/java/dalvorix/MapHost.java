package dalvorix;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import at.mivania.android.dalvorix.R;

/**
 * The sort button of the station search: a floating button over the result view, switching the
 * order between distance ({@link #primarySort}) and price. After a click switched the order the
 * first callback runs (it shows the stations again); a long click runs the second.
 */
public final class MapHost
{
	public final Runnable onSortChanged;
	public final Runnable onLongClick;
	/** true: sorted by distance (StationComparator mode 0), false: by price. */
	public boolean primarySort = false;
	public ActionButton button = null;

	public MapHost(final Runnable onSortChanged, final Runnable onLongClick)
	{
		this.onSortChanged = onSortChanged;
		this.onLongClick = onLongClick;
	}

	/**
	 * Puts the sort button at the bottom end of the layout, above the result view.
	 * @param activity the activity
	 * @param parent the layout
	 * @param view the result view
	 */
	public void attach(final Activity activity, final CoordinatorLayout parent, final MapView view)
	{
		if (button != null) parent.removeView(button);
		final ActionButton b = new ActionButton(activity);
		b.setImageResource(primarySort ? R.drawable.fuel_pump_small : R.drawable.location_small);
		b.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				primarySort = !primarySort;
				b.setImageResource(primarySort ? R.drawable.fuel_pump_small : R.drawable.location_small);
				if (onSortChanged != null) onSortChanged.run();
			}
		});
		b.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View v)
			{
				if (onLongClick == null) return false;
				onLongClick.run();
				return true;
			}
		});
		final CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.END;
		final int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		parent.addView(b, params);
		button = b;
	}
}
