package dalvorix;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/** The address field of the station search: androidx's {@link SearchView}. */
public class LocationSearchView extends SearchView
{
	public LocationSearchView(final Context context)
	{
		super(context);
	}
}
