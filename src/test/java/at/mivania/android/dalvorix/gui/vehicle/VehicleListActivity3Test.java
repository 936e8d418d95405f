/*
 * Robolectric tests of the vehicle list screen, covering how vehicles are added, renamed, refused,
 * reordered by dragging, removed by swiping, and how the list order is kept in AliasMap and the
 * preferences. Each test starts from a deleted database and an empty position map. The helpers lay
 * out the RecyclerView so its view holders exist, open the vehicle dialog through the options
 * menu, fill it and read back any error dialog, and reach the list's ItemTouchHelper callback to
 * drag and swipe rows directly.
 */
package at.mivania.android.dalvorix.gui.vehicle;

import at.mivania.android.dalvorix.gui.Screens;
import static at.mivania.android.dalvorix.gui.Screens.entry;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;
import dalvorix.AliasMap;
import dalvorix.AppPreferences;
import dalvorix.DialogUtils;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseType;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.Refueling;
import dalvorix.VehicleDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleListActivity3Test {
    private static final FuelDatabase DB = FuelDatabase.THE_INSTANCE;

    @Before
    public void startWithoutVehicles() {
        // The helper must be asked for its writable database to learn the file path, then closed
        // before the file is deleted, so the next access creates a fresh, empty database.
        final File file = new File(DB.dbHelper.getWritableDatabase().getPath());
        DB.dbHelper.close();
        SQLiteDatabase.deleteDatabase(file);
        // Clearing the stored positions keeps one test's list order from leaking into the next.
        AliasMap.getInstance().positions.clear();
    }

    /**
     * A depth-first search that includes the root itself; it returns the first view of the type in
     * child order, or null when there is none.
     */
    private static <T extends View> T find(final View view, final Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }


    /** The vehicle names the list shows, top to bottom. */
    private static List<String> shownNames(final Activity activity) {
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // An exact 480 by 2000 measure and layout make the list bind its rows; without it
        // findViewHolderForAdapterPosition returns null. Every row must fit in the 2000 pixels, or
        // the loop below meets a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // In each row, child 1 is a group of texts whose first text is the vehicle name.
            final ViewGroup texts = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(1);
            names.add(((TextView) texts.getChildAt(0)).getText().toString());
        }
        return names;
    }

    private static Dialog vehicleDialog(final VehicleListActivity3 activity) throws InterruptedException {
        // Settling lets the fragment transaction commit, so the dialog fragment can be found by
        // its tag.
        Screens.settle();
        final DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VehicleFragment");
        assertNotNull(fragment);
        return fragment.getDialog();
    }

    /** Fills the vehicle dialog and presses OK; returns the error shown, or null. */
    private static String enterVehicle(final Dialog dialog, final String name, final FieldKind type) throws InterruptedException {
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        // The spinner is selected by the enum ordinal, which assumes its entries follow
        // FieldKind's order.
        find(dialog.getWindow().getDecorView(), Spinner.class).setSelection(type.ordinal());
        // The latest dialog is noted before OK is pressed, so a newly shown error dialog can be
        // told apart from any older one.
        final Dialog before = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        final Dialog error = ShadowDialog.getLatestDialog();
        // If nothing new was shown, or the newest dialog is the vehicle dialog itself, OK was
        // accepted.
        if (error == before || error == dialog)
            return null;
        final String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        // Dismissing the error lets the next call compare against a fresh latest dialog.
        error.dismiss();
        return message;
    }

    private static void addVehicle(final VehicleListActivity3 activity, final String name, final FieldKind type) throws InterruptedException {
        final RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The add action is expected to be the first item of the options menu.
        assertEquals(activity.getString(R.string.addVehicle), menu.getItem(0).getTitle().toString());
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        assertEquals(null, enterVehicle(vehicleDialog(activity), name, type));
    }

    private static ItemTouchHelper.Callback touchCallback(final VehicleListActivity3 activity) throws Exception {
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // ItemTouchHelper keeps its callback in a private field and attaches itself to the list as
        // an item decoration; this reads the callback from decoration 0, assuming that is the
        // helper.
        final Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    @Test
    public void vehiclesAreAddedFromTheMainMenuAndLeavingRebuildsTheMenu() throws Exception {
        final ActivityController<? extends Activity> mainController = Robolectric.buildActivity(
                ProgramStart.startLauncherActivity().getClass()).setup();
        final MainActivity main = (MainActivity) mainController.get();
        entry(main.getWindow().getDecorView(), main.getString(R.string.menuItemVehicles)).performClick();
        // The main screen starts the vehicle list for a result, which is delivered back to it
        // further down.
        final Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VehicleListActivity3.class.getName(), started.getComponent().getClassName());

        final ActivityController<VehicleListActivity3> controller = Robolectric.buildActivity(VehicleListActivity3.class, started).setup();
        final VehicleListActivity3 activity = controller.get();
        // Two idle seconds let the hint toast of the empty list appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.addVehicleByTouchingTheMenuButton), ShadowToast.getTextOfLatestToast());

        addVehicle(activity, "Van", FieldKind.TRUCK);
        addVehicle(activity, "Bike", FieldKind.MOTORCYCLE);
        // The list shows Bike before Van, while getAllVehicles below returns them in the order
        // they were saved.
        assertEquals(List.of("Bike", "Van"), shownNames(activity));
        final List<NameValuePair> saved = DB.getAllVehicles();
        assertEquals(FieldKind.TRUCK, saved.get(0).type);
        assertEquals(FieldKind.MOTORCYCLE, saved.get(1).type);

        controller.pause().stop().destroy();
        // The list sets this result code when it is left; passing it to the main screen must
        // replace the current MainActivity with another instance.
        assertEquals(16386, shadowOf(activity).getResultCode());
        shadowOf(main).receiveResult(started, 16386, null);
        Screens.settle();
        assertNotSame(main, MainActivity.currentActivity.get());
    }

    @Test
    public void emptyAndDuplicateNamesAreRefusedAndARenameShows() throws Exception {
        final VehicleListActivity3 activity = Robolectric.buildActivity(VehicleListActivity3.class).setup().get();
        addVehicle(activity, "Car", FieldKind.CAR);

        final RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        final Dialog dialog = vehicleDialog(activity);
        // A name of blanks counts as empty; after this error the same dialog is reused for the
        // duplicate case.
        assertEquals(activity.getString(R.string.xMustNotBeEmpty, activity.getString(R.string.name)),
                enterVehicle(dialog, "  ", FieldKind.CAR));
        assertEquals(activity.getString(R.string.xYAlreadyExists, activity.getString(R.string.name), "Car"),
                enterVehicle(dialog, "Car", FieldKind.CAR));
        // Both refusals keep the dialog open and store nothing.
        assertTrue(dialog.isShowing());
        assertEquals(1, DB.countVehicles());
        dialog.dismiss();

        // The list is laid out first so that row 0 has a view holder to click.
        shownNames(activity);
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Dialog edit = vehicleDialog(activity);
        assertEquals("Car", find(edit.getWindow().getDecorView(), EditText.class).getText().toString());
        assertEquals(null, enterVehicle(edit, "Family car", FieldKind.TRUCK));
        assertEquals(List.of("Family car"), shownNames(activity));
        assertEquals(FieldKind.TRUCK, DB.getAllVehicles().get(0).type);
    }

    @Test
    public void aConfirmedSwipeRemovesTheVehicleAndItsEntriesAndTheOrderIsKept() throws Exception {
        final long a = DB.saveVehicle(new NameValuePair(-1, "A", FieldKind.CAR));
        final long b = DB.saveVehicle(new NameValuePair(-1, "B", FieldKind.CAR));
        final long c = DB.saveVehicle(new NameValuePair(-1, "C", FieldKind.CAR));
        // Vehicle b gets a refueling and an expense so that its removal can be checked to take
        // them along.
        DB.saveRefueling(new Refueling(b, 1000, 100, 10, 10, "EUR", false, "", ""));
        DB.saveExpense(new ExpenseEntry(b, 1000, ExpenseType.TAX, "Tax", 10, "EUR", -1, ""));

        ActivityController<VehicleListActivity3> controller = Robolectric.buildActivity(VehicleListActivity3.class).setup();
        VehicleListActivity3 activity = controller.get();
        assertEquals(List.of("A", "B", "C"), shownNames(activity));
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // drag C to the top
        touchCallback(activity).onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of("C", "A", "B"), shownNames(activity));

        // swipe B, cancel, then swipe again and confirm
        touchCallback(activity).onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.START);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reallyRemoveX, "B"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(3, DB.countVehicles());
        // After the cancel, position 2 still holds B, so the same swipe asks again.
        touchCallback(activity).onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.START);
        confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(List.of("C", "A"), shownNames(activity));
        assertEquals(2, DB.countVehicles());
        // Removing the vehicle also removed its refuelings and expenses.
        assertEquals(0, DB.countRefuelings(b, null, null));
        assertTrue(DB.getExpensesForVehicle(b, false).isEmpty());

        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(VehicleListActivity3.class).setup().get();
        assertEquals(List.of("C", "A"), shownNames(activity));
        // The stored positions follow the new order: B is gone, C is at 0 and A is at 1.
        assertFalse(AliasMap.getInstance().positions.containsKey(b));
        assertEquals(Integer.valueOf(0), AliasMap.getInstance().positions.get(c));
        assertEquals(Integer.valueOf(1), AliasMap.getInstance().positions.get(a));
    }

    @Test
    public void theOrderLeftAfterADeletionSurvivesARestart() throws Exception {
        for (final String name : new String[] {"A", "B", "C"})
            DB.saveVehicle(new NameValuePair(-1, name, FieldKind.CAR));
        final ActivityController<VehicleListActivity3> controller = Robolectric.buildActivity(VehicleListActivity3.class).setup();
        final VehicleListActivity3 activity = controller.get();
        shownNames(activity);
        controller.pause().resume();
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Position 1 is B in A, B, C; confirming leaves A, C, and the move below puts C on top.
        touchCallback(activity).onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        shownNames(activity);
        touchCallback(activity).onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        controller.pause().stop().destroy();
        // the next start reads the stored order again
        final Field instance = AliasMap.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Resetting the singleton field forces the next start to read the order from storage
        // instead of the map kept in memory.
        instance.set(null, null);
        assertEquals(List.of("C", "A"), shownNames(Robolectric.buildActivity(VehicleListActivity3.class).setup().get()));
    }

    @Test
    public void noHintOverTheVehicleDialogRestoredAfterARotation() throws Exception {
        final ActivityController<VehicleListActivity3> controller = Robolectric.buildActivity(VehicleListActivity3.class).setup();
        final RoboMenu menu = new RoboMenu(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        vehicleDialog(controller.get());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Toasts from before the recreation are cleared, so the count below covers only what the
        // recreated screen shows.
        ShadowToast.reset();
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("VehicleFragment"));
        // The dialog fragment comes back with the screen, and no hint toast is shown over it.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "ar")
    public void theOrderIsStoredUnderTheKeysItIsReadFromInAnyLocale() throws Exception {
        final long vehicle = DB.saveVehicle(new NameValuePair(-1, "A", FieldKind.CAR));
        // Under the Arabic locale the key is read with an ASCII digit 0, so storing the order must
        // not format the key with the locale's digits.
        Robolectric.buildActivity(VehicleListActivity3.class).setup().pause().stop().destroy();
        assertEquals(vehicle, AppPreferences.getInstance().preferences.getLong("pos.0.vehicle", -1));
    }

    @Test
    public void aPickedPhotoBecomesThePictureOfTheNewVehicle() throws Exception {
        // Running AsyncTasks on the calling thread makes the photo loading finish inside the
        // test's own steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final VehicleListActivity3 activity = Robolectric.buildActivity(VehicleListActivity3.class).setup().get();
        final RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        final Dialog dialog = vehicleDialog(activity);
        entry(dialog.getWindow().getDecorView(), activity.getString(R.string.choosePhoto)).performClick();
        final Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        final File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 bitmap is written as PNG into the cache directory to act as the chosen
            // file.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle();
        assertEquals(activity.getString(R.string.photoLoadedSuccessfully), ShadowToast.getTextOfLatestToast());
        final ImageView preview = ((VehicleDialog) activity.getSupportFragmentManager().findFragmentByTag("VehicleFragment")).photoView;
        // The preview is filled later than the toast, so the test waits until it has a drawable.
        Screens.until(() -> preview.getDrawable() != null);

        assertEquals(null, enterVehicle(dialog, "Car", FieldKind.CAR));
        // Saving copies the picture to the image file of the new vehicle's id, and the row shows
        // it as a bitmap in its first child.
        assertTrue(DialogUtils.getImageFile(DB.getAllVehicles().get(0).id, activity).exists());
        shownNames(activity);
        final RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        final ImageView icon = (ImageView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }
}
