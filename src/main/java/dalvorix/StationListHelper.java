/*
 * Shows the stations of each CalcResultEvent as text rows in a ListView. Each event replaces the
 * held stations with its non-null entries, sorts them with StationComparator and rebuilds the
 * adapter rows from describe. Afterwards onEmpty or onShown runs. The stations list and the
 * adapter rows share positions, so a tap at position n passes station n to the activity when the
 * activity is a StationSelector.
 */
package dalvorix;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The list of the favorites screen: the favorite stations with their fresh price of the chosen
 * fuel type, cheapest first. A tap opens the station's details.
 */
public final class StationListHelper implements Observer {
    public final Activity activity;
    public final Runnable onShown;
    public final Runnable onEmpty;
    public final ListView view;
    public final ArrayAdapter adapter;
    /**
     * Holds the same order as the adapter rows, so a click position indexes it directly.
     */
    public final List stations = new ArrayList();

    public StationListHelper(final Activity activity, final Runnable onShown, final Runnable onEmpty) {
        this.activity = activity;
        this.onShown = onShown;
        this.onEmpty = onEmpty;
        this.view = new ListView(activity);
        // Starts empty and holds the row strings that describe builds.
        this.adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, new ArrayList());
        this.view.setAdapter(this.adapter);
        this.view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView parent, final View row, final int position, final long id) {
                // The size check keeps get from throwing on a position past the held list. If the
                // activity is not a StationSelector, taps do nothing.
                if (position < StationListHelper.this.stations.size() && StationListHelper.this.activity instanceof StationSelector) {
                    ((StationSelector) StationListHelper.this.activity).onStationSelected((ListHolder2) StationListHelper.this.stations.get(position));
                }
            }
        });
    }

    @Override
    public void onChanged(final Object value) {
        final CalcResultEvent event = (CalcResultEvent) value;
        // Cleared first, so a null event or a null station list leaves an empty list and ends in
        // onEmpty.
        this.stations.clear();
        if (event != null && event.stations != null) {
            for (final Object station : event.stations) {
                if (station != null) {
                    this.stations.add(station);
                }
            }
            // The comparator gets the event's fuel type and position; the last argument is passed
            // as it stands.
            Collections.sort(this.stations, new StationComparator(event.fuelType, event.latitude, event.longitude, 1));
        }
        // With a null event the list is empty, so describe never sees a null event.
        final ArrayList rows = new ArrayList();
        for (final Object item : this.stations) {
            rows.add(this.describe((FuelStation2) item, event));
        }
        this.adapter.clear();
        this.adapter.addAll(rows);
        this.adapter.notifyDataSetChanged();
        // Chosen after the adapter is refilled; a null callback is skipped.
        final Runnable callback = this.stations.isEmpty() ? this.onEmpty : this.onShown;
        if (callback != null) {
            callback.run();
        }
    }

    public final String describe(final FuelStation2 station, final CalcResultEvent event) {
        // The label wins unless it is empty; a station with label "" shows its name.
        final StringBuilder sb = new StringBuilder(station.getLabel().isEmpty() ? station.name : station.getLabel());
        final FuelPrice price = station.getPrice(event.fuelType);
        // The price line is added only for an existing, enabled price, otherwise the row has two
        // lines.
        if (price != null && price.enabled) {
            sb.append("\n").append(price.format(true)).append(' ').append(price.getUnitLabel());
        }
        sb.append("\n").append(station.formatAddress(false));
        // Formatted in the default locale with one decimal, so 12.34 km gives " (12.3 km)".
        // distanceTo takes longitude first.
        sb.append(String.format(Locale.getDefault(), " (%.1f km)", station.distanceTo(event.longitude, event.latitude)));
        return sb.toString();
    }
}
