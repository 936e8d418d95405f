package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

/**
 * The app's screen codes and small helpers around int-coded enums and strings.
 * <p>
 * Screen codes (1-based like enum ordinal + 1): 1 main menu, 2 new refueling, 3 refuelings,
 * 4 evaluation, 5 monthly statement, 6 gas stations, 7 gas station details, 8 vehicles,
 * 9/10 maintenance list/editor, 11/12 expenses/editor, 13/14 oil, 15/16 tires, 17/18 AdBlue,
 * 19/20 charging, 21 settings, 22 database, 23 help, 24 about.
 */
public final class ProtoUtil {
    private ProtoUtil() {
    }

    /** The screens' classes, by code - 1 (named, so a screen not in the build only fails when opened). */
    public static final String[] CLASS_NAMES = {
        "at.mivania.android.dalvorix.gui.MainActivity",
        "at.mivania.android.dalvorix.gui.refueling.NewRefuelingActivity2",
        "at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.evaluation.EvaluationActivity2",
        "at.mivania.android.dalvorix.gui.statement.MonthlyStatementActivity2",
        "at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3",
        "at.mivania.android.dalvorix.gui.stations.GasStationActivity",
        "at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3",
        "at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2",
        "at.mivania.android.dalvorix.gui.maintenance.NewMaintenanceActivity",
        "at.mivania.android.dalvorix.gui.expense.ExpenseListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.expense.NewExpenseActivity",
        "at.mivania.android.dalvorix.gui.oil.OilActionListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.oil.NewOilActionActivity",
        "at.mivania.android.dalvorix.gui.tire.TireActionListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.tire.NewTireActionActivity",
        "at.mivania.android.dalvorix.gui.adblue.AdBlueActionListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.adblue.NewAdBlueActionActivity",
        "at.mivania.android.dalvorix.gui.charging.ChargingListLiveDataActivity",
        "at.mivania.android.dalvorix.gui.charging.NewChargingActivity",
        "at.mivania.android.dalvorix.gui.settings.SettingsActivity",
        "at.mivania.android.dalvorix.gui.db.DbActivity",
        "at.mivania.android.dalvorix.gui.info.TabbedHelpActivity",
        "at.mivania.android.dalvorix.gui.info.AboutActivity",
    };

    /** Menu labels by code - 1 (0: the screen has no menu entry). */
    public static final int[] labelIds = {
        0,
        R.string.menuItemNewRefueling,
        R.string.menuItemRefuelings,
        R.string.menuItemEvaluation,
        R.string.menuItemStatement,
        R.string.menuItemGasStations,
        0,
        R.string.menuItemVehicles,
        R.string.menuItemMaintenance,
        0,
        R.string.menuItemExpenses,
        0,
        R.string.menuItemOil,
        0,
        R.string.menuItemTires,
        0,
        R.string.menuItemAdBlue,
        0,
        R.string.menuItemCharging,
        0,
        R.string.menuItemSettings,
        R.string.menuItemDatabase,
        R.string.menuItemHelp,
        R.string.menuItemAbout,
    };
    public static final int[] LABEL_IDS = labelIds;

    /** Menu icons by code - 1 (0: none). */
    public static final int[] iconIds = {
        0,
        R.drawable.mainmenu_newrefueling,
        R.drawable.mainmenu_refuelings,
        R.drawable.mainmenu_evaluation,
        R.drawable.mainmenu_statement,
        R.drawable.gasstation_xml_24dp,
        0,
        R.drawable.mainmenu_vehicles,
        R.drawable.mainmenu_maintenance,
        0,
        R.drawable.mainmenu_expenses,
        0,
        R.drawable.mainmenu_oil,
        0,
        R.drawable.mainmenu_tires,
        0,
        R.drawable.mainmenu_adblue,
        0,
        R.drawable.mainmenu_charging,
        0,
        R.drawable.mainmenu_settings,
        R.drawable.mainmenu_database,
        R.drawable.mainmenu_help,
        R.drawable.mainmenu_about,
    };

    /** Names of the codes, used in the settings keys gui.mainmenu.show.&lt;name&gt;. */
    public static final String[] KEY_SUFFIXES = {
        "main", "newrefueling", "refuelings", "evaluation", "statement", "gasstations", "gasstation",
        "vehicles", "maintenance", "newmaintenance", "expenses", "newexpense", "oil", "newoil", "tires",
        "newtire", "adblue", "newadblue", "charging", "newcharging", "settings", "database", "help", "about",
    };

    /** The menu entries the user may hide (settings page "main menu"), in menu order. */
    public static final int[] SWITCHABLE_CODES = {4, 5, 11, 9, 13, 15, 17, 19};

    public static int indexOf(final int code) {
        return code - 1;
    }

    public static int getIndex(final int code) {
        return code - 1;
    }

    public static String getKeySuffix(final int code) {
        return KEY_SUFFIXES[code - 1];
    }

    public static Drawable iconFor(final Context context, final int code) {
        return DrawableUtils.getDrawable(context, iconIds[code - 1]);
    }

    /** The intent that opens the screen of a code. */
    public static Intent createIntent(final int code, final Context context) {
        return new Intent().setClassName(context, CLASS_NAMES[code - 1]);
    }

    public static Intent activityIntent(final int code, final Context context) {
        return createIntent(code, context);
    }

    /**
     * The station code of the index-th extra station set, which a purchase unlocks. Billing is not
     * in this build (PurchaseAccount never enables the extra sets), so there is none.
     */
    public static String extraCode(final int index) {
        return null;
    }

    /** The horizontal padding of the screen's content, which an ad banner's width leaves out. */
    public static BannerParams getBannerParams(final Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return new BannerParams(0, 0);
        }
        return new BannerParams(content.getPaddingStart(), content.getPaddingEnd());
    }

    public static boolean isSwitchable(final int code) {
        for (final int c : SWITCHABLE_CODES)
            if (c == code)
                return true;
        return false;
    }

    /**
     * Adds the entry of a code to the main menu, unless the user has hidden it. The vehicle list
     * is opened through the menu's result launcher, so that changes there rebuild the menu.
     */
    public static void addEntry(final int code, final ContextView layout, final MainActivity activity) {
        if (isSwitchable(code) && !AppPreferences.getInstance().store
            .getBoolean("gui.mainmenu.show." + getKeySuffix(code), true))
            return;
        final String label = activity.getString(labelIds[indexOf(code)]);
        final Drawable icon = iconFor(activity, code);
        final Intent intent = createIntent(code, activity);
        if (code == 8) {
            layout.addItem(label, icon, new ClickHandler2(2, layout, (Runnable) () -> activity.resultLauncher.launch(intent)));
        } else {
            layout.addItem(label, icon, new ClickHandler2(4, layout, intent));
        }
    }

    // int-coded enums: a value is its ordinal + 1, and the functions below give the ordinal

    public static int ordinal(final int value) {
        return value - 1;
    }

    public static int[] enumValues(final int count) {
        final int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = i + 1;
        return values;
    }

    public static int kindOf(final int value) {
        return value - 1;
    }

    public static int toIndex(final int value) {
        return value - 1;
    }

    public static int ordinalOf(final int value) {
        return value - 1;
    }

    public static int methodOrdinal(final int value) {
        return value - 1;
    }

    public static int methodIndex(final int value) {
        return value - 1;
    }

    public static int toMethodIndex(final int value) {
        return value - 1;
    }

    public static int toMethodOrdinal(final int value) {
        return value - 1;
    }

    public static int getMethodKind(final int value) {
        return value - 1;
    }

    public static int getMethodCode(final int value) {
        return value - 1;
    }

    public static int getMethodToInvoke(final int value) {
        return value - 1;
    }

    public static int comparisonMode(final int value) {
        return value - 1;
    }

    public static int toState(final int value) {
        return value - 1;
    }

    public static int nextState(final int value) {
        return value - 1;
    }

    public static int nextStep(final int value) {
        return value - 1;
    }

    /** The ordinal of a tab style (1 top tabs, ..., 4): 3 gives 2, 4 gives 3 (side list). */
    public static int selectStyle(final int value) {
        return value - 1;
    }

    public static int getPageLayout(final int value) {
        return value - 1;
    }

    /** A key for hashing an int-coded enum value. */
    public static Integer nameOf(final int value) {
        return value;
    }

    public static Integer kindKey(final int value) {
        return value;
    }

    // strings

    public static String concat(final Object... parts) {
        final StringBuilder sb = new StringBuilder();
        for (final Object part : parts)
            sb.append(part);
        return sb.toString();
    }

    public static String concatLong(final String text, final long value) {
        return text + value;
    }

    public static String appendId(final String text, final Object id) {
        return text + id;
    }

    public static StringBuilder newBuilder(final String text, final Object value, final String text2) {
        return new StringBuilder(text).append(value).append(text2);
    }

    public static String appendInt(final int value, final String text, final StringBuilder sb) {
        return sb.append(text).append(value).toString();
    }

    public static String appendNumber(final int value, final String text, final StringBuilder sb) {
        return sb.append(text).append(value).toString();
    }

    public static String appendTo(final int value, final String text, final StringBuilder sb) {
        return sb.append(text).append(value).toString();
    }

    public static String appendAll(final StringBuilder sb, final String first, final String separator, final String second) {
        return sb.append(first).append(separator).append(second).toString();
    }
}
