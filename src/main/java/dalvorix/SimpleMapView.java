/*
 * Shows the stations of a search as a list. loadStations copies the given set in iteration order
 * and refreshes the adapter, which builds each row from the station's name, price for the fuel
 * type, address and distance. A tap hands the station to the activity. Fuel type and location come
 * from the suppliers first and fall back to the activity when a supplier is null, throws or yields
 * another type.
 */
package dalvorix;

import android.graphics.Typeface;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.concurrent.Callable;

/**
 * The list of the station search: per station its name and price for the chosen fuel type, its
 * address and distance. A tap opens the station's details.
 */
public final class SimpleMapView extends MapView
{
	public final GasStationsLiveDataActivity3 activity;
	/** Supplies the chosen fuel type. */
	public final Callable fuelTypeSupplier;
	/** Supplies the location the distances are measured from. */
	public final Callable locationSupplier;
	public final ListView listView;
	/**
	 * Indexed copy of the loaded set. The adapter and the click handler both read positions from
	 * it, so it must match what the list shows.
	 */
	public final List<ListHolder2> stations = new ArrayList<>();

	public SimpleMapView(final GasStationsLiveDataActivity3 activity, final Callable fuelTypeSupplier, final Callable locationSupplier)
	{
		super(activity);
		this.activity = activity;
		this.fuelTypeSupplier = fuelTypeSupplier;
		this.locationSupplier = locationSupplier;
		this.listView = new ListView(activity);
		this.listView.setAdapter(new Adapter());
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				SimpleMapView.this.activity.onStationSelected(stations.get(position));
			}
		});
	}

	@Override
	public View getView()
	{
		return listView;
	}

	@Override
	public MapView loadStations(final NavigableSet set)
	{
		// Every element is cast to ListHolder2, so an element of another type throws here. A null
		// set leaves the list empty.
		stationSet = set;
		stations.clear();
		if (set != null) for (final Object o : set) stations.add((ListHolder2)o);
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		return this;
	}

	/** @return the chosen fuel type: from the supplier, else the activity's */
	public FuelType getFuelType()
	{
		try
		{
			final Object o = fuelTypeSupplier != null ? fuelTypeSupplier.call() : null;
			if (o instanceof FuelType) return (FuelType)o;
		}
		catch (final Exception ignored)
		{
		}
		return activity.currentFuelType();
	}

	/** @return the reference location: from the supplier, else the activity's last one */
	public Location getLocation()
	{
		try
		{
			final Object o = locationSupplier != null ? locationSupplier.call() : null;
			if (o instanceof Location) return (Location)o;
		}
		catch (final Exception ignored)
		{
		}
		// May be null; rows then show no distance.
		return activity.lastLocation;
	}

	final class Adapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return stations.size();
		}

		@Override
		public Object getItem(final int position)
		{
			return stations.get(position);
		}

		@Override
		public long getItemId(final int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent)
		{
			final LinearLayout row;
			final TextView title, detail;
			// A recycled row is reused only when it is a LinearLayout; its first two children are
			// then the title and detail views built below.
			if (convertView instanceof LinearLayout)
			{
				row = (LinearLayout)convertView;
				title = (TextView)row.getChildAt(0);
				detail = (TextView)row.getChildAt(1);
			}
			else
			{
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.VERTICAL);
				// 8 dp in pixels, rounded, with twice that on the sides, e.g. at density 2 the row
				// gets 32 px left and right and 16 px top and bottom.
				final int pad = Math.round(8 * activity.getResources().getDisplayMetrics().density);
				row.setPadding(pad * 2, pad, pad * 2, pad);
				title = new TextView(activity);
				title.setTypeface(Typeface.DEFAULT_BOLD);
				detail = new TextView(activity);
				row.addView(title);
				row.addView(detail);
			}
			final ListHolder2 station = stations.get(position);
			// Stations that are not FuelStation2 show only their label.
			String name = station.getLabel(), price = "", address = "", distance = "";
			if (station instanceof FuelStation2)
			{
				final FuelStation2 s = (FuelStation2)station;
				if (name == null || name.isEmpty()) name = s.name;
				// Each part is read in its own try, so a failing price or address leaves only that
				// part empty.
				try
				{
					final FuelPrice p = s.getPrice(getFuelType());
					if (p != null) price = p.format(true);
				}
				catch (final Exception ignored)
				{
				}
				try
				{
					address = s.formatAddress(false).replace('\n', ' ');
				}
				catch (final Exception ignored)
				{
				}
				final Location loc = getLocation();
				if (loc != null)
				{
					try
					{
						// distanceTo receives the longitude first. The value is printed with one
						// decimal and the unit code from the settings, e.g. 3.25 prints as 3.3
						// followed by the code.
						distance = String.format(Locale.getDefault(), "%.1f %s", s.distanceTo(loc.getLongitude(), loc.getLatitude()),
							AppSettings.getInstance().getUnitsSystem("distance").getCode());
					}
					catch (final Exception ignored)
					{
					}
				}
			}
			// Name and price are separated by three spaces; with no price the title is the name
			// alone.
			title.setText(price.isEmpty() ? name : name + "   " + price);
			detail.setText(distance.isEmpty() ? address : distance + " · " + address);
			return row;
		}
	}
}
