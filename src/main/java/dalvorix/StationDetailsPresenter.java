/*
 * Fills a ListHolder with the detail rows for one fuel station and refreshes it. The constructor
 * creates the holder with a click listener, and tries two columns when the orientation check
 * returns 2. Each bind with a station clears the rows and adds them again in a fixed order:
 * favorite, name and address, prices or fuel types, payment, distance, navigation, opening hours,
 * contact, service, offer flags, operator, data source, license, and then extraItems. The first
 * bind of a Loadable station starts a BackgroundTask2. appendPrice and appendLine are the static
 * formatting helpers for the price and contact rows.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ExpandableListView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public final class StationDetailsPresenter {
    /**
     * Only used by bind, to pick the units system shown after the distance.
     */
    public final AppSettings priceFormatter;
    /**
     * The station last passed to bind; a null argument to bind leaves it unchanged.
     */
    public ListHolder2 station = null;
    public final GeoPoint location;
    public final ListHolder infoPanel;
    /**
     * Holds the id of the navigation row after a bind, and -1 before any bind.
     */
    public long lastDistanceUpdate = -1;
    /**
     * The id addItem returned for the favorite row; -1 until that row is added, and not reset by a
     * later bind that skips it.
     */
    public long bookmarkId = -1;
    /**
     * Entries are cast to ActionItem and appended after all built rows on every bind, in list
     * order.
     */
    public final ArrayList extraItems = new ArrayList();
    /**
     * Cleared on the first bind so the background load starts at most once per presenter.
     */
    public boolean firstLoad = true;

    public StationDetailsPresenter(GasStationActivity gasStationActivity, ListHolder2 gasStation, AppSettings appSettings, GeoPoint geoPoint) {
        this.station = gasStation;
        this.priceFormatter = appSettings;
        this.location = geoPoint;
        ListHolder ListHolder = new ListHolder(gasStationActivity, false);
        // The listener is given the constructor's station, not stations passed to later binds.
        ListHolder.setItemClickListener(new StationItemClickListener(this, gasStation, gasStationActivity, 0));
        this.infoPanel = ListHolder;
        if (DialogBuilderFactory.getOrientation(gasStationActivity) == 2) {
            try {
                // If setting two columns throws, the panel keeps its default layout.
                this.infoPanel.setColumnCount(2);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Appends the price's age, with an age-based background color, and an optional trend, or
     * appends nothing when updated is null.
     */
    public static void appendPrice(SpannableStringBuilder spannableStringBuilder, FuelPrice fuelPrice) {
        Calendar calendar = fuelPrice.updated;
        String format;
        if (calendar != null) {
            // Whole hours since the update, by integer division of the elapsed milliseconds by
            // 3,600,000; 90 minutes gives 1.
            int timeInMillis = (int) ((System.currentTimeMillis() - fuelPrice.updated.getTimeInMillis()) / 3600000L);
            // Under 24 hours shows a short time, unless the price is date-only; under 8760 hours
            // (365 days) uses a locale-formatted pattern; anything older formats a date whose
            // style depends on the default locale's ISO3 country.
            if (timeInMillis < 24 && !fuelPrice.dateOnly) {
                format = DateFormat.getTimeInstance(3).format(calendar.getTime());
            } else if (timeInMillis < 8760) {
                format = String.format(Locale.getDefault(), "", calendar);
            } else {
                String str2 = "";
                try {
                    // If the country code can't be read, the exception is swallowed and the
                    // initial value is kept for the comparison.
                    str2 = Locale.getDefault().getISO3Country();
                } catch (Exception unused) {
                }
                String lowerCase = str2.toLowerCase();
                DateFormat dateFormat;
                if (!lowerCase.equals("") && !lowerCase.equals("") && !lowerCase.equals("") && !lowerCase.equals("")) {
                    dateFormat = DateFormat.getDateInstance(2);
                } else {
                    dateFormat = new SimpleDateFormat("");
                }
                format = dateFormat.format(calendar.getTime());
            }
        } else {
            format = null;
        }
        Calendar calendar2 = fuelPrice.updated;
        if (format != null && !format.isEmpty() && calendar2 != null) {
            spannableStringBuilder.append(' ');
            // Age is recounted from whole-hour counts of both times, so it can exceed the earlier
            // value by one, as with now 10:05 and updated 09:55, which gives 0 above and 1 here;
            // the thresholds are under 69 hours, under 336 hours (14 days), and older.
            int timeInMillis2 = (int) ((System.currentTimeMillis() / 3600000L) - (calendar2.getTimeInMillis() / 3600000L));
            // background colour depends on the age of the price in hours
            int color = timeInMillis2 < 69 ? 1610678016 : timeInMillis2 < 336 ? 1627389696 : 1627324416;
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new BackgroundColorSpan(color), 0, format.length(), 33);
            spannableStringBuilder.append(spannableString);
            // The trend text follows the colored date, and the method returns once it is written.
            if (fuelPrice.trend != null) {
                SpannableStringBuilder trendBuilder = spannableStringBuilder.append("");
                double trend = fuelPrice.trend;
                String unit = fuelPrice.trendUnit;
                String sign = "";
                if (unit == null) {
                    unit = "";
                }
                NumberFormat numberFormat = NumberFormat.getInstance();
                // With no minimum fraction digits, whole numbers print without decimals, so a
                // trend of 2.0 prints as 2.
                numberFormat.setMinimumFractionDigits(0);
                if (trend > 0.0) {
                    sign = "";
                }
                String trendText;
                // The unit and whether trend is below 0.9995 decide the form: the scaled form
                // multiplies by 100 with at most one fraction digit (0.125 gives 12.5), and the
                // raw form keeps up to three digits followed by the unit.
                if (!unit.equals("") && !unit.equals("") || !(trend < 0.9995)) {
                    if (unit.equals("") && trend < 0.9995) {
                        numberFormat.setMaximumFractionDigits(1);
                        trendText = sign + numberFormat.format(trend * 100.0) + "";
                    } else {
                        numberFormat.setMaximumFractionDigits(3);
                        trendText = sign + numberFormat.format(trend) + unit;
                    }
                } else {
                    numberFormat.setMaximumFractionDigits(1);
                    trendText = sign + numberFormat.format(trend * 100.0) + "";
                }
                trendBuilder.append(trendText).append("");
                return;
            }
        } else if (format != null && !format.isEmpty()) {
            spannableStringBuilder.append("").append(format).append(')');
        }
    }

    /**
     * Adds a line only when both label and value are non-empty, with the separator before every
     * line except the first; a null fax therefore adds nothing.
     */
    public static void appendLine(StringBuilder sb, String str, String str2) {
        if (str != null && str.length() > 0 && str2 != null && str2.length() > 0) {
            if (sb.length() > 0) {
                sb.append("");
            }
            sb.append(str);
            sb.append("");
            sb.append(str2);
        }
    }

    /**
     * A null or empty list adds nothing; fewer than 5 entries are joined into one plain row, while
     * 5 or more become a collapsible list, so 4 gives a plain row and 5 an expandable one.
     */
    public final void addSection(int i, List list) {
        if (list != null && !list.isEmpty()) {
            ListHolder ListHolder = this.infoPanel;
            Context context = ListHolder.recyclerView.getContext();
            String string = context.getString(i);
            if (list.size() >= 5) {
                ExpandableItem ExpandableItem = new ExpandableItem(new ExpandableListView(context));
                ExpandableItem.label = null;
                ExpandableListView listView = (ExpandableListView) ExpandableItem.view;
                listView.setDividerHeight(0);
                listView.setAdapter(new ExpandableSectionAdapter(ExpandableItem, string, list));
                // The group starts collapsed, and the same handler type is attached for both
                // expanding and collapsing.
                listView.collapseGroup(0);
                listView.setOnGroupExpandListener(new GroupExpandHandler(listView));
                listView.setOnGroupCollapseListener(new GroupExpandHandler(listView));
                ExpandableItem.label = "";
                ListHolder.addExpandable(ExpandableItem);
                return;
            }
            ListHolder.addEntry(StationSets.joinLines(list), string);
        }
    }

    /**
     * The star is on when the station cache index contains the namespace followed by the id, for
     * example "a" and "7" giving key "a7"; a null part or any exception leaves it off.
     */
    public final ActionItem createFavoriteItem(ListHolder2 gasStation) {
        ListHolder ListHolder = this.infoPanel;
        Context obj = ListHolder.recyclerView.getContext();
        String string = obj.getString(R.string.favorites);
        StationCache stationCache = StationCache.getInstance();
        boolean z = false;
        try {
            ConcurrentSkipListMap concurrentSkipListMap = (ConcurrentSkipListMap) stationCache.index;
            String strK = gasStation.getNamespace();
            String string2 = gasStation.getIdString();
            if (strK == null || string2 == null) {
                throw null;
            }
            z = concurrentSkipListMap.containsKey(strK.concat(string2));
        } catch (Exception unused) {
        }
        return new ActionItem(string, (String) null, DrawableUtils.getDrawable(obj, z ? android.R.drawable.star_big_on : android.R.drawable.star_big_off));
    }

    public final void bind(ListHolder2 gasStation) {
        // The icon color shared by the data source row and the license row.
        Integer dataSourceIconColor = 1;
        ListHolder ListHolder = this.infoPanel;
        if (gasStation != null) {
            this.station = gasStation;
            // a bind after the detail fetch shows the station again in place of the first block
            ListHolder.items.clear();
            Context context = ListHolder.recyclerView.getContext();
            favorites:
            {
                // The favorite row appears only when the setting is on and the toolbar entry for
                // this namespace exists and is flagged or primary; any exception during that check
                // skips the row.
                if ((Boolean) ((DispatchHolder) AppContext.getInstance().favoritesSetting).get()) {
                    try {
                        ToolbarHolder toolbarHolder = ToolbarHolder.getInstance();
                        String id = gasStation.getNamespace();
                        Calculator calculator = (Calculator) ((ConcurrentSkipListMap) toolbarHolder.entries).get(id);
                        if (calculator == null) {
                            break favorites;
                        }
                        if (!calculator.isFlagged() && !calculator.isPrimary()) {
                            break favorites;
                        }
                    } catch (Exception unused) {
                        break favorites;
                    }
                    this.bookmarkId = ListHolder.addItem(createFavoriteItem(gasStation));
                }
            }
            address:
            {
                // The brand is shown beside the name only when it is non-empty and differs from
                // the name ignoring case, so brand "X" with name "x" gives the plain name and
                // address row.
                if (!gasStation.getBrand().isEmpty()) {
                    String strM = gasStation.getBrand();
                    // bind requires the station to be a FuelStation2; anything else throws
                    // ClassCastException at these casts.
                    FuelStation2 fuelStation = (FuelStation2) gasStation;
                    String name = fuelStation.name;
                    if (!strM.equalsIgnoreCase(name)) {
                        String string2 = ProtoUtil.concat(context.getString(R.string.name), "", context.getString(R.string.address));
                        String string = String.format("", name, gasStation.getBrand(), fuelStation.formatAddress(true));
                        Drawable drawable = gasStation.getIcon();
                        ((List) ListHolder.items).add(new ActionItem(string2, string, drawable));
                        break address;
                    }
                }
                String string2 = ProtoUtil.concat(context.getString(R.string.name), "", context.getString(R.string.address));
                FuelStation2 fuelStation = (FuelStation2) gasStation;
                String string = String.format("", fuelStation.name, fuelStation.formatAddress(true));
                Drawable drawable = gasStation.getIcon();
                ((List) ListHolder.items).add(new ActionItem(string2, string, drawable));
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            FuelStation2 fuelStation = (FuelStation2) gasStation;
            // Two or more prices give one combined row, one price gives a row titled with its unit
            // label when a unit is set, and no prices fall back to the available fuel types; order
            // follows the key order of getPrices().
            if (fuelStation.getPrices().size() >= 2) {
                for (FuelType fuelType : fuelStation.getPrices().keySet()) {
                    FuelPrice fuelPrice = fuelStation.getPrices().get(fuelType);
                    if (fuelPrice != null && fuelPrice.enabled) {
                        // The separator goes before every listed price except the first.
                        if (spannableStringBuilder.length() > 0) {
                            spannableStringBuilder.append(String.format(""));
                        }
                        String string10 = fuelPrice.format(true);
                        SpannableString spannableString = new SpannableString(string10);
                        spannableString.setSpan(new StyleSpan(1), 0, string10.length(), 33);
                        spannableStringBuilder.append(spannableString).append(' ').append(fuelPrice.getUnitLabel());
                        appendPrice(spannableStringBuilder, fuelPrice);
                    }
                }
                if (spannableStringBuilder.length() > 0) {
                    // The row is added only if at least one enabled price was written.
                    ListHolder.addEntry(spannableStringBuilder, context.getString(R.string.prices));
                }
            } else if (fuelStation.getPrices().size() == 1) {
                FuelPrice fuelPrice2 = fuelStation.getPrices().values().iterator().next();
                if (fuelPrice2 != null && fuelPrice2.enabled) {
                    String string4 = fuelPrice2.unit != null
                            ? ProtoUtil.concat(context.getString(R.string.price), " ", fuelPrice2.getUnitLabel())
                            : context.getString(R.string.price);
                    String key = fuelPrice2.format(true);
                    SpannableString value = new SpannableString(key);
                    value.setSpan(new StyleSpan(1), 0, key.length(), 33);
                    spannableStringBuilder.append(value);
                    appendPrice(spannableStringBuilder, fuelPrice2);
                    ListHolder.addEntry(spannableStringBuilder, string4);
                }
            } else {
                Set fuelTypes = fuelStation.fuelTypes;
                if (!fuelTypes.isEmpty()) {
                    String string = context.getString(R.string.availableFuelTypes);
                    ListHolder.addEntry(StationSets.joinLines(fuelTypes), string);
                }
            }
            addSection(R.string.paymentOptions, gasStation.getPaymentOptions());
            String string11 = context.getString(R.string.distanceBeeline);
            Locale locale3 = Locale.getDefault();
            GeoPoint location = this.location;
            // Beeline distance from the presenter's location to the station, followed by the unit
            // code from the settings.
            Double distanceTo = fuelStation.distanceTo(location.x, location.y);
            String[] strArr = {""};
            ListHolder.addEntry(String.format(locale3, "", distanceTo, this.priceFormatter.getUnitsSystem(strArr).getCode()), string11);
            String navigationTitle = context.getString(R.string.tapHereToStartNavigation);
            String coordinates = String.format(Locale.getDefault(), "",
                    context.getString(R.string.longitude), Double.valueOf(fuelStation.longitude), context.getString(R.string.latitude),
                    Double.valueOf(fuelStation.latitude));
            int routeIcon = ScreenUtils.isDarkTheme(context) ? R.drawable.ic_route_light : R.drawable.ic_route;
            List items = (List) ListHolder.items;
            ActionItem navigationItem = new ActionItem(navigationTitle, coordinates, routeIcon);
            items.add(navigationItem);
            // Only the navigation row's id is kept, not the row itself.
            this.lastDistanceUpdate = navigationItem.id;
            FuelWrapper hoursWrapperWrapperWrapper = gasStation.getOpeningHours();
            String openingHoursTitle = context.getString(R.string.openingHours);
            CharSequence openingHours;
            // Missing opening hours show an "unknown" text with an icon in front.
            if (hoursWrapperWrapperWrapper == null) {
                String string12 = context.getString(R.string.unknown);
                openingHours = TextDecorations.prependIcon(DrawableUtils.getDrawable(context, R.drawable.not_ok_very_small), string12);
            } else {
                openingHours = hoursWrapperWrapperWrapper.toString();
            }
            ListHolder.addEntry(openingHours, openingHoursTitle);
            StringBuilder sb4 = new StringBuilder();
            String string15 = context.getString(R.string.phone);
            String phone = gasStation.getPhone();
            appendLine(sb4, string15, phone != null && phone.startsWith("") ? "".concat(phone) : phone);
            String string16 = context.getString(R.string.fax);
            String fax = gasStation.getFax();
            appendLine(sb4, string16, fax != null && fax.startsWith("") ? "".concat(fax) : fax);
            appendLine(sb4, context.getString(R.string.mail), gasStation.getMail());
            appendLine(sb4, context.getString(R.string.web), gasStation.getUrl());
            // The contact row is added only if appendLine wrote at least one line.
            if (sb4.length() > 0) {
                ActionItem ActionItem = new ActionItem(context.getString(R.string.communication), sb4.toString(), 0);
                ActionItem.iconColor = 7;
                ListHolder.addItem(ActionItem);
            }
            // Free service text takes precedence; otherwise the service list goes through
            // addSection with its threshold of 5 entries.
            if (gasStation.getServiceText() != null && gasStation.getServiceText().length() > 0) {
                String serviceTitle = context.getString(R.string.service);
                ListHolder.addEntry(gasStation.getServiceText(), serviceTitle);
            } else {
                addSection(R.string.service, gasStation.getServices());
            }
            ArrayList arrayList = new ArrayList();
            // The service, self-service and automat flags are collected into a single offer row,
            // and the row is left out when none is set.
            if (gasStation.isService()) {
                arrayList.add(context.getString(R.string.isService));
            }
            if (gasStation.isSelfService()) {
                arrayList.add(context.getString(R.string.selfService));
            }
            if (gasStation.isAutomat()) {
                arrayList.add(context.getString(R.string.automat));
            }
            if (!arrayList.isEmpty()) {
                String offerTitle = context.getString(R.string.offerInformation);
                ListHolder.addEntry(StationSets.joinLines(arrayList), offerTitle);
            }
            if (!gasStation.getOperator().isEmpty()) {
                String operatorTitle = context.getString(R.string.operator);
                ListHolder.addEntry(gasStation.getOperator(), operatorTitle);
            }
            StationType stationTypeB2 = gasStation.getDataSource();
            if (stationTypeB2 != null) {
                // The license row is added only under a data source, and only when its text is
                // non-empty.
                ActionItem sourceItem = new ActionItem(context.getString(R.string.dataSource), stationTypeB2.getName().toString(), 0);
                sourceItem.iconColor = dataSourceIconColor;
                ListHolder.addItem(sourceItem);
                if (stationTypeB2.getLicense() != null && !stationTypeB2.getLicense().toString().isEmpty()) {
                    ActionItem ActionItem2 = new ActionItem(context.getString(R.string.license), stationTypeB2.getLicense(), 0);
                    ActionItem2.iconColor = dataSourceIconColor;
                    ListHolder.addItem(ActionItem2);
                }
            }
            ArrayList extraItems = this.extraItems;
            int size = extraItems.size();
            int index = 0;
            while (index < size) {
                Object item = extraItems.get(index);
                index++;
                ListHolder.addItem((ActionItem) item);
            }
            // firstLoad is cleared before the task starts, so the later bind after the detail
            // fetch does not start another task.
            if (this.firstLoad) {
                this.firstLoad = false;
                ListHolder2 current = this.station;
                if (current instanceof Loadable) {
                    new BackgroundTask2(this, this.station).executeOn(AppContext.getInstance().getExecutor());
                }
            }
        }
        ListHolder.recyclerView.getContext();
        // The refresh runs even when the station is null, which redraws the current rows.
        ListHolder.refresh();
    }
}
