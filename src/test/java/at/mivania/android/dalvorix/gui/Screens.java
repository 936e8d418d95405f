package at.mivania.android.dalvorix.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import dalvorix.BaseCursorAdapter;
import dalvorix.FieldKind;
import dalvorix.FormModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import dalvorix.FormLayout;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** Drives the screens as a user does: main-menu entries, option and context menus, form buttons. */
public final class Screens {
    private Screens() {
    }

    /** Adds a vehicle to an emptied database (the database object outlives a test's app). */
    public static long addVehicle(final String name) {
        for (final String table : new String[] {"vehicle", "maintenance", "tire", "oil", "adblue", "charging"})
            FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().delete(table, null, null);
        return FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(0, name, FieldKind.CAR));
    }

    /** The text view that shows the label (a main-menu entry, a button, a row). */
    public static TextView entry(final View view, final String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView found = entry(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the main-menu entry with the label and starts the screen it asks for. */
    public static Activity openFromMainMenu(final int labelId) throws Exception {
        final Activity main = ProgramStart.startLauncherActivity();
        entry(main.getWindow().getDecorView(), main.getString(labelId)).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    private static final Map<Activity, Activity> PARENTS = new HashMap<>();

    public static Activity start(final Intent intent) throws Exception {
        final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the activity the given one started last; the given one goes to the background. */
    public static Activity next(final Activity activity) throws Exception {
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        if (CONTROLLERS.containsKey(activity))
            CONTROLLERS.get(activity).pause().stop();
        final Activity started = start(intent);
        PARENTS.put(started, activity);
        return started;
    }

    /** Closes a finished activity and brings back the one that started it. */
    private static void back(final Activity finished) {
        final Activity parent = PARENTS.remove(finished);
        if (!finished.isFinishing() || parent == null || !CONTROLLERS.containsKey(parent))
            return;
        CONTROLLERS.remove(finished).pause().stop().destroy();
        CONTROLLERS.get(parent).restart().start().resume();
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? new ArrayList<>() : ProgramStart.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void optionsItem(final Activity activity, final int titleId) {
        final RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        click(menu, activity.getString(titleId));
    }

    private static void click(final RoboMenu menu, final String title) {
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                ((RoboMenuItem) menu.getItem(i)).click();
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    /** Long-presses the view (a row or card) and picks the context-menu item. */
    public static void contextItem(final Activity activity, final View row, final int titleId) {
        final Context menu = new Context(activity);
        ContextMenu.ContextMenuInfo info = info(row);
        if (info == null) {
            row.getParent().showContextMenuForChild(row);
            info = info((View) row.getParent());
        }
        activity.onCreateContextMenu(menu, row, info);
        click(menu, activity.getString(titleId));
    }

    private static ContextMenu.ContextMenuInfo info(final View row) {
        try {
            final java.lang.reflect.Method m = View.class.getDeclaredMethod("getContextMenuInfo");
            m.setAccessible(true);
            return (ContextMenu.ContextMenuInfo) m.invoke(row);
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Only ends a hang: a wait that takes this long has failed. */
    static final long DEADLINE_MILLIS = 60_000;

    /** Runs the main looper until the awaited state is there (the app's threads and stand-in servers work meanwhile). */
    public static void until(final java.util.function.BooleanSupplier state) throws InterruptedException {
        final long end = System.currentTimeMillis() + DEADLINE_MILLIS;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (state.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the awaited state did not come within " + DEADLINE_MILLIS + " ms");
            Thread.sleep(5);
        }
    }

    /** Waits until the app's background work is done and the main looper is idle (seen twice in a row). */
    public static void settle() throws InterruptedException {
        final boolean[] idleBefore = {false};
        until(() -> {
            final boolean idle = shadowOf(android.os.Looper.getMainLooper()).isIdle() && !appThreadBusy();
            final boolean settled = idle && idleBefore[0];
            idleBefore[0] = idle;
            return settled;
        });
    }

    /** A thread other than this one runs app code (or sleeps in it); one parked in app code waits to be fed and is idle. */
    private static boolean appThreadBusy() {
        for (final Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            final Thread.State state = entry.getKey().getState();
            if (entry.getKey() == Thread.currentThread() || state == Thread.State.WAITING || state == Thread.State.TERMINATED)
                continue;
            for (final StackTraceElement frame : entry.getValue())
                if (frame.getClassName().startsWith("at.mivania.") || frame.getClassName().startsWith("dalvorix."))
                    return true;
        }
        return false;
    }

    /** The table rows a list screen shows (after its load). */
    public static List<View> rows(final Activity activity) throws InterruptedException {
        settle();
        final List<View> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collectRows(final View view, final List<View> rows) {
        if (view instanceof BaseCursorAdapter.DataRow)
            rows.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectRows(((ViewGroup) view).getChildAt(i), rows);
    }

    public static String text(final View view) {
        return String.join("|", ProgramStart.visibleTexts(view));
    }

    /** Sets a form field (by its key) as the user types it. */
    public static void type(final Activity form, final String key, final String text) {
        FormModel.lastBuiltFor(form).field(key).setValue(text);
    }

    /** Presses the form's OK button. */
    public static void ok(final Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        final FormLayout form = findForm(content);
        form.okButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        back(activity);
    }

    private static FormLayout findForm(final View view) {
        if (view instanceof FormLayout)
            return (FormLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final FormLayout found = findForm(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    static final class Context extends RoboMenu implements ContextMenu {
        Context(final android.content.Context context) {
            super(context);
        }

        @Override
        public ContextMenu setHeaderTitle(final int titleRes) {
            return this;
        }

        @Override
        public ContextMenu setHeaderTitle(final CharSequence title) {
            return this;
        }

        @Override
        public ContextMenu setHeaderIcon(final int iconRes) {
            return this;
        }

        @Override
        public ContextMenu setHeaderIcon(final Drawable icon) {
            return this;
        }

        @Override
        public ContextMenu setHeaderView(final View view) {
            return this;
        }

        @Override
        public void clearHeader() {
        }
    }
}
