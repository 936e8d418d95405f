/*
 * Shows a statement for a period, with a vehicle picked in list 0 and a category in list 1 of a
 * view controller. The controller is a table when the unwrapped context is an AndroidContext, and
 * a chart otherwise. The period is a DispatchHolder of two Calendars: the constructor loads it
 * from preferences, back/forward NavigationListeners receive it together with this activity as the
 * Refreshable, and onDestroy stores it again. refresh sets the toolbar subtitle and starts a
 * MonthlyStatementTask for the selection. createStatement maps a category ordinal to its report
 * section. Menu entries go into a bottom navigation bar or the options menu, depending on the
 * screen type.
 */
package at.mivania.android.dalvorix.gui.statement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.R;

import dalvorix.AndroidContext;
import dalvorix.AppPreferences;
import dalvorix.BottomNavigation;
import dalvorix.BottomNavigationHelper;
import dalvorix.CategoryStatistics;
import dalvorix.ChartLayout;
import dalvorix.ChartViewController;
import dalvorix.Clock;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import dalvorix.DispatchHolder;
import dalvorix.DrawableUtils;
import dalvorix.EntryCategory;
import dalvorix.FooterBarView;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.InsetsPolicy;
import dalvorix.ListDataOwner;
import dalvorix.MenuItemBuilder;
import dalvorix.MonthlyStatementTask;
import dalvorix.MultiFunctionHandler;
import dalvorix.NavigationListener;
import dalvorix.PeriodSummary;
import dalvorix.PrefsEditor;
import dalvorix.Refreshable;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.ScreenUtils;
import dalvorix.ReportSection;
import dalvorix.StatementMenuListener;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.ViewController;
import dalvorix.YearSummary;
import dalvorix.ZoomHolder;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Displays the monthly statement for a period.
 */
public final class MonthlyStatementActivity2
extends ScreenActivity
implements Refreshable, ListDataOwner {

    public static final int INITIAL_PAGE = 0;
    public static final int insetsMode = 0;

    /**
     * The statement view with the vehicle and category selection.
     */
    public ViewController statementView = null;
    /**
     * Holds the from / to dates.
     */
    public final DispatchHolder period;
    /**
     * Source of the line height to store, if any.
     */
    public ZoomHolder lineHeightSetting = null;

    /**
     * Default ct.
     */
    public MonthlyStatementActivity2 () {
        super("ms");
        DispatchHolder p = new DispatchHolder(13, false);
        // load the last used dates
        PrefsEditor prefs = AppPreferences.getInstance();
        long from = prefs.getLong("monthlyStatement.lastFrom", 0);
        long to = prefs.getLong("monthlyStatement.lastTo", 0);
        Calendar[] result;
        // A stored 0 at either end means no period was saved. The fallback starts at the first day
        // of the previous month and ends at the first day of the current month, both at midnight:
        // on any day of a month M, from becomes the first of M-1 and to becomes the first of M.
        if (from == 0 || to == 0) {
            Calendar f = new GregorianCalendar();
            Calendar t = new GregorianCalendar(
                    f.get(Calendar.YEAR),
                    f.get(Calendar.MONTH),
                    1);
            // Cloned before t is moved back a month, so the end stays on the first of the current
            // month.
            Calendar next = (GregorianCalendar) t.clone();
            t.add(Calendar.MONTH, -1);
            result = new Calendar[] {
                    t, next
            };
        } else {
            Calendar f = new GregorianCalendar();
            Calendar t = new GregorianCalendar();
            f.setTimeInMillis(from);
            t.setTimeInMillis(to);
            result = new Calendar[] {
                    f, t
            };
        }
        p.first = result[0];
        p.second = result[1];
        this.period = p;
    }

    /**
     * We create now the layout.
     */
    @Override
    public final void onCreate(final Bundle state) {
        super.onCreate(state);

        // Nothing is built unless FormFactory.isReady returns true; statementView then stays null
        // and getViewController returns null.
        if (FormFactory.isReady(this)) {
            // create the view
            FrameLayout view = new FrameLayout(this);
            // A table is used when the unwrapped context is an AndroidContext, otherwise a chart;
            // only the table needs the explicit refresh at the end of onCreate.
            if (ContextUnwrapper.unwrap(this) instanceof AndroidContext) {
                this.statementView = new TableViewController(this, view);
            } else {
                this.statementView = new ChartViewController(this, view);
            }
            FuelDatabase.THE_INSTANCE.populateVehicles(this.statementView, true);
            ScreenCallback q = new ScreenCallback(8, this);

            // register the callbacks and the categories
            this.statementView.addCallback(0, q);
            // Each category is added with its ordinal as id, which refresh turns back into an
            // EntryCategory via values()[id].
            for (EntryCategory category : EntryCategory.values()) {
                this.statementView.addItem(category.ordinal(), category, 1);
            }
            this.statementView.addCallback(1, q);

            // Screens that are neither phone nor tablet put their menu into a bottom navigation
            // bar. This is the exact complement of the check in onCreateOptionsMenu, so each entry
            // appears in one place only.
            if (!ScreenUtils.isPhone(this) && !ScreenUtils.isTablet(this)) {
                this.menuMode = 3;
                BottomNavigation bottomNav = ContextUtils.createBottomNavigation(this, false);
                if (InsetsPolicy.isEnabled(this)) {
                    MultiFunctionHandler handler = new MultiFunctionHandler(19);
                    BottomNavigationHelper.attach(bottomNav, handler);
                }
                bottomNav.setSelectedItemId(0);
                Menu menu = bottomNav.getMenu();
                menu.setGroupCheckable(0, false, true);
                Context baseContext = ContextUtils.getBaseContext(this);
                MenuItemBuilder.add(
                        this,
                        menu,
                        this.getString(R.string.back),
                        DrawableUtils.getDrawable(
                                baseContext,
                                R.drawable.arrow_left_bold_material_xml_24dp),
                                new NavigationListener(
                                        this.period, true,
                                        new Refreshable[] {this}));
                MenuItemBuilder.add(
                        this,
                        menu,
                        this.getString(R.string.forward),
                        DrawableUtils.getDrawable(
                                baseContext,
                                R.drawable.arrow_right_bold_material_xml_24dp),
                                new NavigationListener(
                                        this.period, false,
                                        new Refreshable[] {this}));
                MenuItemBuilder.add(
                        this,
                        menu,
                        this.getString(R.string.period),
                        DrawableUtils.getDrawable(
                                baseContext,
                                R.drawable.calendar_range_material_xml_24dp),
                                new StatementMenuListener(this, 2));
                // The print entry passes 0 to its listener here but 1 in onCreateOptionsMenu.
                MenuItemBuilder.add(
                        this,
                        menu,
                        this.getString(R.string.print),
                        DrawableUtils.getDrawable(
                                baseContext,
                                R.drawable.printer_material_xml_24dp),
                                new StatementMenuListener(this, 0));

                // Wraps the navigation bar together with the statement view as the content view.
                FooterBarView v = new FooterBarView(
                        this,
                        4,
                        bottomNav,
                        this.statementView.getView());
                this.setContentView(v);
            } else {
                this.setContentView(this.statementView.getView());
            }
            // The statement view is detached here and attached again at the start of each refresh.
            Clock
            .getInstance()
            .detach(this.statementView);

            // try to restore a previous selection
            try {
                // A missing key gives -1, which is turned into an exception. A null state also
                // throws, so both cases fall into the same fallback below.
                int position = state.getInt("combo1", -1);
                if (position < 0 ) {
                    throw new NullPointerException();
                } else {
                    this.statementView.setSelection(1, position);
                }
            } catch (Exception e) {
                // no saved selection
                long t = Clock.getInstance().now();
                FuelDatabase localDatabase = FuelDatabase.THE_INSTANCE;
                // Without a saved selection, position 1 (charging) is preselected when the
                // selected vehicle has chargings but no refuelings.
                if (localDatabase.countChargings(t) > 0
                        && localDatabase.countRefuelings(t, null, null) == 0) {
                    this.statementView.setSelection(1, 1);
                }
            }

            // Runs before the refresh below, which writes the subtitle into this.toolbar.
            this.initToolbar();

            if (this.statementView instanceof TableViewController) {
                // reload the table (only necessary for table style)
                this.refresh();
            }
        }
    }

    /**
     * The options menu for this view.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Entries are only added on phones and tablets, and true is returned either way.
        if (ScreenUtils.isPhone(this) || ScreenUtils.isTablet(this)) {
            Context baseContext = ContextUtils.getBaseContext(this);
            Drawable back = DrawableUtils.getDrawable(
                    baseContext,
                    R.drawable.arrow_left_bold_material_xml_24dp);
            MenuItem item = MenuItemBuilder.add(
                    this,
                    menu,
                    this.getString(R.string.back),
                    back,
                    new NavigationListener(this.period, true, new Refreshable[] {this}));
            UnitUtils.setMenuItemIcon(item, true, false, null);
            Drawable forward = DrawableUtils.getDrawable(
                    baseContext,
                    R.drawable.arrow_right_bold_material_xml_24dp);
            item = MenuItemBuilder.add(
                    this,
                    menu,
                    this.getString(R.string.forward),
                    forward,
                    new NavigationListener(this.period, false, new Refreshable[] {this}));
            UnitUtils.setMenuItemIcon(item, true, false, null);
            item = MenuItemBuilder.add(
                    this,
                    menu,
                    this.getString(R.string.period),
                    DrawableUtils.getDrawable(
                            baseContext,
                            R.drawable.calendar_range_material_xml_24dp),
                            new StatementMenuListener(this, 2));
            // Unlike the other entries, the period entry gets false as its second icon flag.
            UnitUtils.setMenuItemIcon(item, false, false, null);
            item = MenuItemBuilder.add(
                    this,
                    menu,
                    this.getString(R.string.print),
                    DrawableUtils.getDrawable(
                            baseContext,
                            R.drawable.printer_material_xml_24dp),
                            new StatementMenuListener(this, 1));
            UnitUtils.setMenuItemIcon(item, true, false, null);
        }
        return true;
    }

    /**
     * Stores the current period for the next visit.
     */
    @Override
    public final void onDestroy() {
        // Both ends are stored as epoch millis, and the constructor reads these keys back on the
        // next visit. A stored 0 at either end sends the constructor to its default period.
        DispatchHolder p = this.period;
        // keep for next visit
        PrefsEditor prefs = AppPreferences.getInstance();
        prefs.putLong("monthlyStatement.lastFrom", ((Calendar) p.first).getTimeInMillis());
        prefs.putLong("monthlyStatement.lastTo", ((Calendar) p.second).getTimeInMillis());
        prefs.commit();
        // destroy
        super.onDestroy();
    }

    /**
     * Stores the line height of the chart, limited to 0.2 .. 5.
     */
    public final void saveLineHeight () {
        // Without a lineHeightSetting nothing is stored.
        if (this.lineHeightSetting != null) {
            PrefsEditor prefs = AppPreferences.getInstance();
            ChartLayout view = this.lineHeightSetting.content;
            float f = view.lineHeight;
            // Clamps to the range: a height above MAX_SCALE is stored as MAX_SCALE, and one below
            // MIN_SCALE is stored as MIN_SCALE.
            f = Math.max(Math.min(f, ChartLayout.MAX_SCALE), ChartLayout.MIN_SCALE);
            prefs.putFloat("statement.line.height", f);
            prefs.commit();
        }
    }

    /**
     * Saves the line height.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Runs after super.onPause, so the height is written at every pause and not only on
        // destroy.
        saveLineHeight();
    }

    /**
     * Saves the category selection.
     */
    @Override
    public final void onSaveInstanceState(final Bundle state) {
        super.onSaveInstanceState(state);
        try {
            // The category list's index is stored under "combo1", which onCreate reads back; any
            // failure, such as a null statementView, is ignored.
            int selectedIndex = this.statementView.getSelectedIndex(1);
            state.putInt("combo1", selectedIndex);
        } catch (Throwable ex) {
            // Ignore
        }
    }

    /**
     * The full reload.
     */
    @Override
    public final void refresh() {
        DispatchHolder p = this.period;
        Calendar from = (Calendar) p.first;
        Calendar to = (Calendar) p.second;

        Clock l = Clock.getInstance();
        // Reattaches the view that onCreate detached, before the task below is started.
        l.attach(this.statementView);
        // The selected vehicle id (-1 for all vehicles), passed to the task for every statement
        // part. It is read from list 0, because the global current vehicle never holds -1.
        long atDate = this.statementView.getSelectedId(0);

        // the subtitle for the tool bar
        String vehicleLabel = this.statementView.getLabel(0).toString();
        String categoryLabel = this.statementView.getLabel(1).toString();
        // The subtitle reads "vehicle / category", taken from the labels of lists 0 and 1.
        this.toolbar.setSubtitle(vehicleLabel + " / " + categoryLabel);

        long id = this.statementView.getSelectedId(1);
        // The id is the ordinal that onCreate assigned with addItem, so values()[id] maps it back
        // to the category.
        EntryCategory cat = EntryCategory.values()[(int) id];

        MonthlyStatementTask t =
                new MonthlyStatementTask(this, cat, from, to, atDate);
        t.execute(null);
    }

    /**
     * Creates the statement part for the given category.
     */
    public static ReportSection createStatement (
            final MonthlyStatementActivity2 act,
            final EntryCategory cat,
            final Calendar from,
            final Calendar to,
            final long maxCreationLong) {
        ReportSection result;
        long minDate = from.getTimeInMillis();
        long maxDate = to.getTimeInMillis();
        // Ordinal 1 gives a charging summary (type 1), 2 an AdBlue summary (type 0), 3 category
        // statistics and 4 a year summary. Ordinal 0 and any other value give the fuel summary
        // (type 2). Only the charging and fuel summaries use the wide layout on screen size 2.
        switch (cat.ordinal()) {
        case 1:
            {
                PeriodSummary p = new PeriodSummary(act, R.string.electricCharging, maxCreationLong, minDate, maxDate, 1);
                p.wideLayout = (ScreenUtils.getScreenSize(act) == 2);
                result = p;
            }
            break;
        case 2:
            result = new PeriodSummary(act, R.string.adBlueActions, maxCreationLong, minDate, maxDate, 0);
            break;
        case 3:
            result = new CategoryStatistics(maxCreationLong, minDate, maxDate);
            break;
        case 4:
            result = new YearSummary(maxCreationLong, minDate, maxDate);
            break;
        default:
            {
                PeriodSummary p = new PeriodSummary(act, R.string.fuel, maxCreationLong, minDate, maxDate, 2);
                p.wideLayout = (ScreenUtils.getScreenSize(act) == 2);
                result = p;
            }
            break;
        }
        return result;
    }

    @Override
    public final ViewController getViewController() {
        // Null when onCreate skipped building the view because FormFactory was not ready.
        return this.statementView;
    }

}
