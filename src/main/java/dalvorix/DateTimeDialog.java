/*
 * Builds a date-and-time chooser with three interchangeable pages and swaps them inside one
 * FrameLayout, driven by toolbar items. The pages are a calendar date picker, a clock time picker,
 * and a combined page that holds a second date picker beside either a wheel or an inflated time
 * picker. selectedDate holds the value every page edits. showPage first copies the outgoing page's
 * pickers into it with readPickers, then pushes it back into all pickers with updatePickers, so
 * edits survive a page switch. menuItemsByView links each page to its toolbar item for check state
 * and titles, and the starting page comes from saved state or stored preferences.
 */
package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import at.mivania.android.dalvorix.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public final class DateTimeDialog {
    public final TimePickerListener timeChangeListener;
    public final DateTimeListener listener;
    public final DateTimeController event;
    public final DateChangeListener dateChangeListener;
    public final boolean showTime;
    /**
     * Keys are the page views passed to showPage and values are their toolbar items. The time page
     * gets an entry only when showTime is true, so lookups for it can return null.
     */
    public final HashMap<View, MenuItem> menuItemsByView;
    public final ChartHolder prefsHolder;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    /**
     * Exactly one of legacyTimePicker and wheelTimePicker is non-null, chosen by legacyMode in the
     * constructor. Code that reads the combined page tests legacyTimePicker for null to pick
     * between them.
     */
    public final TimePicker legacyTimePicker;
    public final WheelTimePicker wheelTimePicker;
    public final DatePicker inlineDatePicker;
    public final LinearLayout legacyLayout;
    public final FrameLayout container;
    public final FooterBarView dialogHelper;
    /**
     * The value read from and written to the pickers. It starts at the current instant, because a
     * new GregorianCalendar is created that way.
     */
    public Calendar selectedDate;
    /**
     * Copy of selectedDate taken on each updatePickers call; the menu titles are formatted from
     * it.
     */
    public Calendar workingDate;
    /**
     * The page currently inside container. It is null until the constructor's first showPage call,
     * so that call's readPickers reads nothing.
     */
    public View shownView;
    public final DialogToolbar toolbar;

    public DateTimeDialog(DateTimeController action, final Context context, boolean showTime, boolean legacyMode, Bundle state, DateTimeListener listener) {
        this.event = action;
        this.listener = listener;
        this.selectedDate = new GregorianCalendar();
        this.workingDate = new GregorianCalendar();
        menuItemsByView = new HashMap<View, MenuItem>();
        timeChangeListener = new TimePickerListener(this);
        dateChangeListener = new DateChangeListener(this);
        this.showTime = showTime;
        prefsHolder = new ChartHolder(context, "dateTimeDialog");
        // 2 dp converted to whole pixels, used as side padding of the combined row and as padding
        // around the container.
        final int padding = Math.round(DisplayUtils.dpToPx(context, 2.0F));

        datePicker = new DatePicker(context);
        datePicker.setTag("date");
        timePicker = new TimePicker(context);
        timePicker.setTag("time");
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        timePicker.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        inlineDatePicker = (DatePicker)LayoutInflater.from(context).inflate(R.layout.datepicker, null);
        // legacyMode picks the wheel picker, which also carries seconds; otherwise an inflated
        // TimePicker follows the system 12/24-hour setting.
        if (legacyMode) {
            wheelTimePicker = new WheelTimePicker(context);
            legacyTimePicker = null;
        } else {
            legacyTimePicker = (TimePicker)LayoutInflater.from(context).inflate(R.layout.timepicker, null);
            legacyTimePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            wheelTimePicker = null;
        }
        legacyLayout = new LinearLayout(context);
        legacyLayout.setTag("legacy");
        LinearLayout ll2 = new LinearLayout(context);
        legacyLayout.setOrientation(LinearLayout.VERTICAL);
        final int orientation = ScreenUtils.getOrientation(context);
        // In landscape the two pickers sit side by side, left-aligned and vertically centred.
        // Otherwise they stack, top-aligned and horizontally centred.
        ll2.setOrientation((orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL));
        ll2.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams targetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        targetParams.gravity = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ll2.addView(inlineDatePicker, targetParams);
        // Without showTime the combined page holds only the inline date picker.
        if (showTime) {
            ll2.addView((wheelTimePicker != null) ? wheelTimePicker: legacyTimePicker, targetParams);
        }
        legacyLayout.addView(ll2);
        container = new FrameLayout(context);
        container.setPadding(padding, padding, padding, padding);
        // Loads selectedDate into every picker. updateMenuTitles runs here before any toolbar item
        // exists, so both of its map lookups return null and end in its catch blocks.
        updatePickers();
        String shownTag;
        // Saved instance state takes priority over the stored preference. A missing key yields an
        // empty tag, which falls through to the date page.
        if (state == null) {
            shownTag = prefsHolder.prefs.getString("shown", "");
        } else {
            shownTag = state.getString("shown", "");
        }
        // A remembered time page cannot be shown when the dialog has no time picker, so it falls
        // back to the date page.
        if (shownTag.equals("time") && !showTime) {
            shownTag = "date";
        }
        final ViewGroup pageToShow;
        switch (shownTag) {
            case "legacy":
                pageToShow = legacyLayout;
                break;
            case "time":
                pageToShow = timePicker;
                break;
            case "date":
            default:
                pageToShow = datePicker;
                break;
        }
        showPage(pageToShow);

        toolbar = ContextUtils.createToolbar(context, true);
        final Menu mainMenu = toolbar.getMenu();

        // The first item always switches to the date page. Its title shows day and month, for
        // example 5 March as "5.03.", because %te drops the leading zero.
        MenuItem mi1 = MenuItemBuilder.create(context, mainMenu, "TEST1", null);
        UnitUtils.setMenuItemIcon(mi1, false, true, null);
        mi1.setIcon(Preconditions2.getDrawable(toolbar.getContext(), R.drawable.calendar_material_xml_24dp));
        mi1.setTitle(String.format(Locale.ENGLISH, "%1$te.%1$tm.", selectedDate));
        // The integer given to MenuItemClickListener differs per page: 2 for date, 0 for time, 1
        // for the combined page.
        mi1.setOnMenuItemClickListener(new MenuItemClickListener(this, mi1, 2));
        mi1.setCheckable(true);
        menuItemsByView.put(datePicker, mi1);

        MenuItem mi2 = MenuItemBuilder.create(context, mainMenu, "TEST2", null);
        UnitUtils.setMenuItemIcon(mi2, false, true, null);
        // With showTime the second item is the time page, titled with the hour and minute: 09:05
        // shows as "9:05", since %tk drops the leading zero of the 24-hour hour. Without showTime
        // this slot becomes the combined page.
        if (showTime) {
            mi2.setIcon(Preconditions2.getDrawable(toolbar.getContext(), R.drawable.clock_material_xml_24dp));
            mi2.setTitle(String.format(Locale.ENGLISH, "%1$tk:%1$tM", selectedDate));
            mi2.setOnMenuItemClickListener(new MenuItemClickListener(this, mi2, 0));
            mi2.setCheckable(true);
            menuItemsByView.put(timePicker, mi2);
        } else {
            setupLegacyMenuItem(mi2);
        }

        MenuItem mi3 = MenuItemBuilder.create(context, mainMenu, "TEST3", null);
        UnitUtils.setMenuItemIcon(mi3, false, true, null);
        // The third slot holds the combined page only when the second slot is the time page;
        // otherwise it is left with no icon, title or listener.
        if (showTime) {
            setupLegacyMenuItem(mi3);
        } else {
            mi3.setIcon(null);
            mi3.setTitle(null);
            mi3.setOnMenuItemClickListener(null);
            mi3.setCheckable(false);
        }
        // Cancel and OK both go through DialogButtonAction, told apart by 0 and 1.
        UnitUtils.setMenuItemIcon(MenuItemBuilder.createWithListener(context, mainMenu, android.R.string.cancel, -1, new ClickListenerAdapter(9, new DialogButtonAction(this, 0))), false, true, Preconditions2.getDrawable(toolbar.getContext(), R.drawable.cancel_material_xml_24dp));
        UnitUtils.setMenuItemIcon(MenuItemBuilder.createWithListener(context, mainMenu, android.R.string.ok, -1, new ClickListenerAdapter(9, new DialogButtonAction(this, 1))), false, true, Preconditions2.getDrawable(toolbar.getContext(), R.drawable.ok_circle_material_xml_24dp));
        dialogHelper = new FooterBarView(context, 4, toolbar, container);
        // Checks the toolbar item of the starting page so the toolbar shows which page is open.
        final MenuItem currentMenuItem = menuItemsByView.get(pageToShow);
        if (currentMenuItem != null) {
            currentMenuItem.setChecked(true);
        }
    }

    public final void updatePickers() {
        // Resetting workingDate here makes the menu titles show the committed value rather than
        // edits still pending in a picker.
        workingDate = (Calendar)selectedDate.clone();

        // Calendar.MONTH and DatePicker.init both count months from 0, so the month passes through
        // unchanged. Each init also reattaches dateChangeListener.
        datePicker.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), dateChangeListener);
        inlineDatePicker.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), dateChangeListener);

        if (showTime) {
            timePicker.setHour(selectedDate.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(selectedDate.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(timeChangeListener);

            if (legacyTimePicker != null) {
                legacyTimePicker.setHour(selectedDate.get(Calendar.HOUR_OF_DAY));
                legacyTimePicker.setMinute(selectedDate.get(Calendar.MINUTE));
                legacyTimePicker.setOnTimeChangedListener(timeChangeListener);
            } else {
                // The wheel picker also receives seconds, so the combined page keeps second
                // precision. Its change callback is an ActionHolder2 built around this dialog.
                wheelTimePicker.hourPicker.setValue(selectedDate.get(Calendar.HOUR_OF_DAY));
                wheelTimePicker.minutePicker.setValue(selectedDate.get(Calendar.MINUTE));
                wheelTimePicker.secondPicker.setValue(selectedDate.get(Calendar.SECOND));
                wheelTimePicker.changeListener = new ActionHolder2(1, this);
            }
        }

        updateMenuTitles();
    }

    public final void readPickers() {
        // Only the page on screen is read, since hidden pages may hold stale values that would
        // overwrite newer edits. The time page zeroes seconds and milliseconds: 14:30:45.500
        // becomes 14:30:00.000.
        if (shownView == timePicker) {
            selectedDate.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            selectedDate.set(Calendar.MINUTE, timePicker.getMinute());
            selectedDate.set(Calendar.SECOND, 0);
            selectedDate.set(Calendar.MILLISECOND, 0);
        } else if (shownView == datePicker) {
            selectedDate.set(Calendar.YEAR, datePicker.getYear());
            selectedDate.set(Calendar.MONTH, datePicker.getMonth());
            selectedDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        } else if (shownView == legacyLayout) {
            selectedDate.set(Calendar.YEAR, inlineDatePicker.getYear());
            selectedDate.set(Calendar.MONTH, inlineDatePicker.getMonth());
            selectedDate.set(Calendar.DAY_OF_MONTH, inlineDatePicker.getDayOfMonth());
            // Hour and minute come from whichever time picker exists. Seconds are updated only
            // from the wheel picker, so with the inflated picker the previous seconds remain.
            selectedDate.set(Calendar.HOUR_OF_DAY, (legacyTimePicker != null) ? legacyTimePicker.getHour() : wheelTimePicker.getCurrentHour());
            selectedDate.set(Calendar.MINUTE, (legacyTimePicker != null) ? legacyTimePicker.getMinute() : wheelTimePicker.getCurrentMinute());
            if (wheelTimePicker != null) {
                selectedDate.set(Calendar.SECOND, wheelTimePicker.getCurrentSecond());
            }
        }
    }

    public final void showPage(ViewGroup view) {
        // Read before removing the page and before shownView changes. readPickers chooses its
        // source by shownView, so swapping the order would read the incoming page and drop the
        // outgoing page's edits.
        readPickers();
        container.removeAllViews();
        // Pushes the merged value into every picker, so the incoming page opens showing it.
        updatePickers();
        shownView = view;
        container.addView(view, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public final void setupLegacyMenuItem(MenuItem mi) {
        mi.setIcon(Preconditions2.getDrawable(toolbar.getContext(), R.drawable.unfold_more_black_xml_24dp));
        mi.setTitle(null);
        mi.setOnMenuItemClickListener(new MenuItemClickListener(this, mi, 1));
        mi.setCheckable(true);
        // Keyed by legacyLayout so the constructor can check this item when the combined page
        // opens first. updateMenuTitles never retitles it, so it stays icon-only.
        menuItemsByView.put(legacyLayout, mi);
    }

    public final void updateMenuTitles() {
        // Each lookup has its own try, so a missing time entry, as when showTime is false, does
        // not skip the date title.
        try {
            menuItemsByView.get(datePicker).setTitle(String.format(Locale.ENGLISH, "%1$te.%1$tm.", workingDate));
        } catch (NullPointerException e) {
            // ignore
        }
        try {
            menuItemsByView.get(timePicker).setTitle(String.format(Locale.ENGLISH, "%1$tk:%1$tM", workingDate));
        } catch (NullPointerException e) {
            // ignore
        }
    }
}
