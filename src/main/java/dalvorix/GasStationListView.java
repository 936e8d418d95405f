/*
 * Builds a table of fuel stations and serves it as this MapView's view. getView does a first,
 * empty load when no table exists yet. loadStations turns a station set into InMemoryCursor rows
 * whose sequential ids also key a TreeMap back to the station objects. Fuel type and user position
 * come from the two Callable suppliers, and the resulting StationTable goes into the single
 * FrameLayout container.
 */
package dalvorix;

import android.view.View;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import java.util.ArrayList;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public final class GasStationListView extends MapView {
    public final GasStationsLiveDataActivity3   activity;
    public final Station filter;

    /**
     * Each call must return the FuelType whose price is shown; it is called several times per row,
     * so answers can differ during one load.
     */
    public final Callable     settingsSupplier;
    /**
     * Each call must return a GeoPoint whose x and y go to station.distanceTo; a null or
     * non-GeoPoint result ends the load through the catch block.
     */
    public final Callable   locationSupplier;

    public final FrameLayout container;
    public StationTable         table;

    public GasStationListView(GasStationsLiveDataActivity3 act, Station f, Callable settingsSrc,
            Callable locationSrc) {
        super(act);
        activity = act;
        filter   = f;
        locationSupplier = locationSrc;
        settingsSupplier = settingsSrc;
        container        = new FrameLayout(act);
    }

    public static boolean isFilterEmpty(Station aFilter) {
        return aFilter == null || !aFilter.isAvailable();
    }

    /**
     * The header table is static and shared by every instance. loadStations rewrites slot [1][1]
     * with the currency of the first station, so all views show the last list's currency. The
     * static block reads DalvoRixApp and AppSettings at class load, so both must be ready by then.
     */
    public static final String[][] columnHeaders;
    static {
        String[] columns0 = {
            DalvoRixApp.getInstance().getString(R.string.name),
            DalvoRixApp.getInstance().getString(R.string.price),
            DalvoRixApp.getInstance().getString(R.string.distanceAbbr),
            DalvoRixApp.getInstance().getString(R.string.address) };
            // Row 0 holds the column titles and row 1 the unit sub-headers; the distance unit code
            // in slot [1][3] is fixed when the class loads, so a later change to the units setting
            // is not reflected.
            columnHeaders = new String[][] {
                columns0,
                {"", "", "", StringBuilderUtils.concatThree("[", AppSettings.getInstance().getUnitsSystem("distance").getCode(), "]") }
            };
    }

    @Override
    public View getView() {
        // Lazily builds an empty table, so the first call returns a container that already holds a
        // table.
        if(table==null) {
            loadStations(StationSets.newSet(StationSets.DEFAULT_ORDER));
        }
        return container;
    }

    @Override
    public MapView loadStations(NavigableSet stations) {
        if(stations == null) {
            stations = StationSets.newSet(StationSets.DEFAULT_ORDER);
        }
        stationSet = toStationSet(stations);

        final ArrayList<ListHolder2> stationsList;
        final TreeMap<Long, FuelStation2> stationRows;
        final Station aFilter     = filter;
        final boolean hasNameOnly = isFilterEmpty(aFilter);

        // Four data columns when a filter is set; the extra fifth column holds the product code.
        InMemoryCursor cursor = new InMemoryCursor(hasNameOnly ? 5 : 4);
        stationRows = new TreeMap<>();
        String currency = "";
        try {
            stationsList = new ArrayList<>(stationSet);
    
            // Currency comes from the first station only; a first price in EUR makes the header
            // [EUR] for every row, and an empty list blanks the slot.
            if (!stationsList.isEmpty()) {
                ListHolder2 first = stationsList.iterator().next();
                FuelType firstFt = (FuelType) settingsSupplier.call();
                FuelPrice firstPrice = ((FuelStation2) first).getPrice(firstFt);
                if (firstPrice != null) {
                    currency = firstPrice.currency;
                }
                if (currency != null) {
                    columnHeaders[1][1] = "[" + currency + "]";
                }
            }
            else {
                columnHeaders[1][1] ="";
            }
    
            for (ListHolder2 item : stationsList) {
                FuelStation2 station = (FuelStation2) item;
                FuelType ft = (FuelType) settingsSupplier.call();
                FuelPrice price = station.getPrice(ft);
                String name = station.name;
                double distanceKm;
                // A missing price is replaced by a default FuelPrice so that format() below has an
                // object to work on.
                if(price == null) {
                    price = new FuelPrice();
                } // No null price
    
                String productCode;
                // Falls back to the station's default product when the selected fuel has no price
                // (getPrice returning null throws here), and to null if that fails too.
                try {
                    FuelType fuel = (FuelType) settingsSupplier.call();
                    productCode = station.getPrice(fuel).getProduct().getKey().toString();
                } catch (Exception e) {
                    try {
                        productCode = station.getDefaultProduct().getKey().toString();
                    }
                    catch(Exception ex) {
                        productCode = null;
                    }
                }
    
                GeoPoint location = (GeoPoint) locationSupplier.call();
                distanceKm = station.distanceTo(location.x, location.y);
                int columnCount = cursor.columnCount;
                AtomicLong nextId = cursor.nextId;
                if(hasNameOnly) {
                    // Price commas become dots only in this layout; distance uses the default
                    // locale with three decimals, so 2.5 km gives 2.500 or 2,500 depending on the
                    // locale.
                    Object[] srcAr = new Object[] { name,
                                    price.format(false).replace(',', '.'),
                                    productCode,
                                    String.format(Locale.getDefault(), "%.3f", distanceKm),
                                    station.formatAddress(false).replace('\n', ' ')
                                    };
                    long id = nextId.getAndIncrement();
                    // first column holds the row id
                    Object[] row = new Object[columnCount + 1];
                    row[0] = id;
                    System.arraycopy(srcAr, 0, row, 1, Math.min(columnCount, 5));
                    cursor.addRow(row);
                    // Same id as row[0], so a selected cursor row can be resolved back to its
                    // station; if nextId starts at 0, three stations get ids 0, 1 and 2.
                    stationRows.put(Long.valueOf(id), station);
                }
                else {
                    Object[] srcAr = new Object[] { name,
                    price.format(false),
                    String.format(Locale.getDefault(), "%.3f", distanceKm),
                    station.formatAddress(false).replace('\n', ' ')
                    };
                    Long id = Long.valueOf(nextId.getAndIncrement());
                    // first column holds the row id
                    Object[] row = new Object[columnCount + 1];
                    row[0] = id;
                    System.arraycopy(srcAr, 0, row, 1, Math.min(columnCount, 4));
                    cursor.addRow(row);
                    stationRows.put(id, station);
                }
            }
        } catch (Exception ex) {
            // a failing station ends the list; rows added so far are shown
        }

        // Built even after a failure, so an error before the first row still yields a new, empty
        // table rather than leaving the old one.
        table = new StationTable(Objects.requireNonNull(activity), aFilter, activity, stationRows, settingsSupplier);
        table.setColumnSpacing(AppSettings.getInstance().getTableColumnSpacing());
        table.rowAction = new TaskWrapper(2, stationRows, activity);

        table.bind(activity, cursor);
        container.removeAllViews();
        container.addView((StationTableView) table.holder.view);

        return this;
    }
}
