/*
 * Robolectric tests for the maintenance reminder list, which opens from the main menu after a
 * vehicle named Golf is added before each test. Reminders are added, edited or removed through the
 * form and the context menu. The rows stored in FuelDatabase are then compared with the cards the
 * RecyclerView shows. The list loads in the background, so cards settles first and then measures
 * and lays out the recycler by hand before reading its children. fill drives the form's fields by
 * key through FormModel and submits the form.
 */
package at.mivania.android.dalvorix.gui.maintenance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.Screens;
import dalvorix.DistanceMaintenance;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.Maintenance;
import dalvorix.MaintenanceType;
import dalvorix.SpinnerField;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceListActivity2Test {
    /**
     * Id of the vehicle added before each test, used when reminders are saved straight to the
     * database.
     */
    private long vehicle;

    @Before
    public void addVehicle() {
        vehicle = Screens.addVehicle("Golf");
    }

    /** Waits for the list's background load and returns the texts of its cards. */
    private static List<String> cards(final MaintenanceListActivity2 list) throws InterruptedException {
        // The recycler only creates child views during layout, so after the load settles it is
        // measured and laid out at 800 by 2000 px before getChildCount is read.
        final RecyclerView view = list.list.recyclerView;
        Screens.settle();
        view.measure(800, 2000);
        view.layout(0, 0, 800, 2000);
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++)
            texts.add(String.join("|", ProgramStart.visibleTexts(view.getChildAt(i))));
        return texts;
    }

    private static void fill(final Activity form, final MaintenanceType type, final String name, final String period) throws InterruptedException {
        // Fields are looked up by key in the model built last for this form activity.
        final FormModel model = FormModel.lastBuiltFor(form);
        ((SpinnerField) model.field("type")).spinner.setSelection(type.ordinal());
        // The type is selected by its enum ordinal, which takes the spinner to list the types in
        // enum order. The form settles before name and period are set.
        Screens.settle();
        model.field("name").setValue(name);
        model.field("period").setValue(period);
        // On success the form finishes; on refusal an alert dialog stays open.
        Screens.ok(form);
        Screens.settle();
    }

    @Test
    public void remindersAddedThroughTheFormAreListedWithWhatIsLeft() throws Exception {
        final MaintenanceListActivity2 list = (MaintenanceListActivity2) Screens.openFromMainMenu(R.string.menuItemMaintenance);
        Screens.optionsItem(list, R.string.addMaintenance);
        final Activity first = Screens.next(list);
        fill(first, MaintenanceType.DISTANCE, "Oil change", "15000");
        assertTrue(first.isFinishing());
        Screens.optionsItem(list, R.string.addMaintenance);
        final Activity second = Screens.next(list);
        fill(second, MaintenanceType.MONTHS, "Inspection", "12");
        assertTrue(second.isFinishing());

        // Both submissions must have reached the database before the cards are compared.
        final List<Maintenance> saved = FuelDatabase.THE_INSTANCE.getAllMaintenances();
        assertEquals(2, saved.size());
        final String texts = cards(list).toString();
        assertTrue(texts, texts.contains("Oil change (Golf)"));
        assertTrue(texts, texts.contains("Inspection (Golf)"));
        // Every saved reminder's type label must appear on some card.
        for (final Maintenance m : saved)
            assertTrue(texts, texts.contains(m.getTypeLabel()));
    }

    @Test
    public void onlyCardsWithinTheWarningMarginAreColoured() throws Exception {
        // no entries: the mileage is 0, so Tires are due in 1000 km, within the 2000 km margin
        FuelDatabase.THE_INSTANCE.saveMaintenance(new DistanceMaintenance(vehicle, "Tires", 1000, 15000, false, null, 2000.0));
        // Oil is due in 15000 km, well outside the 2000 km margin, so its message keeps the
        // title's colour.
        FuelDatabase.THE_INSTANCE.saveMaintenance(new DistanceMaintenance(vehicle, "Oil", 15000, 15000, false, null, 2000.0));
        final MaintenanceListActivity2 list = (MaintenanceListActivity2) Screens.openFromMainMenu(R.string.menuItemMaintenance);
        assertEquals(2, cards(list).size());
        for (int i = 0; i < 2; i++) {
            // The card order is not assumed. Each card's second child holds the title and message
            // text views, and the title decides which expectation applies.
            final ViewGroup texts = (ViewGroup) ((ViewGroup) list.list.recyclerView.getChildAt(i)).getChildAt(1);
            final TextView title = (TextView) texts.getChildAt(0);
            final TextView message = (TextView) texts.getChildAt(1);
            // The message colour differs from the title colour exactly when the title starts with
            // Tires.
            assertEquals(title.getText().toString(), title.getText().toString().startsWith("Tires"),
                message.getCurrentTextColor() != title.getCurrentTextColor());
        }
    }

    @Test
    public void anEmptyNameIsRefusedWithItsMessage() throws Exception {
        final MaintenanceListActivity2 list = (MaintenanceListActivity2) Screens.openFromMainMenu(R.string.menuItemMaintenance);
        Screens.optionsItem(list, R.string.addMaintenance);
        final Activity form = Screens.next(list);
        fill(form, MaintenanceType.DAYS, "", "30");
        // The refusal is an alert whose message names the empty field, and nothing is saved.
        final AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.xMustNotBeEmpty, form.getString(R.string.name)),
            shadowOf(shown).getMessage().toString());
        assertTrue(FuelDatabase.THE_INSTANCE.getAllMaintenances().isEmpty());
    }

    @Test
    public void aStartThatIsNoNumberIsRefused() throws Exception {
        final MaintenanceListActivity2 list = (MaintenanceListActivity2) Screens.openFromMainMenu(R.string.menuItemMaintenance);
        Screens.optionsItem(list, R.string.addMaintenance);
        final Activity form = Screens.next(list);
        final FormModel model = FormModel.lastBuiltFor(form);
        model.field("name").setValue("Oil change");
        model.field("period").setValue("15000");
        Screens.settle();
        // "1..5" cannot be parsed as a number.
        model.field("initial").setValue("1..5");
        Screens.ok(form);
        Screens.settle();
        // A refusal means an alert was shown and the form is still open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && !form.isFinishing());
        assertTrue(FuelDatabase.THE_INSTANCE.getAllMaintenances().isEmpty());
    }

    @Test
    public void editAndRemoveActOnTheChosenCard() throws Exception {
        final MaintenanceListActivity2 list = (MaintenanceListActivity2) Screens.openFromMainMenu(R.string.menuItemMaintenance);
        for (final String name : new String[] {"Brakes", "Tires"}) {
            Screens.optionsItem(list, R.string.addMaintenance);
            fill(Screens.next(list), MaintenanceType.DISTANCE, name, "20000");
        }
        // The first call lets the load settle. The second read tells which child holds Tires,
        // since the test does not fix the order of the two cards.
        cards(list);
        final RecyclerView view = list.list.recyclerView;
        final View tires = view.getChildAt(cards(list).get(0).startsWith("Tires") ? 0 : 1);

        // Opens the edit form from the context menu of the Tires card.
        Screens.contextItem(list, tires, R.string.editMaintenance);
        final Activity edit = Screens.next(list);
        FormModel.lastBuiltFor(edit).field("name").setValue("Tyres");
        Screens.ok(edit);

        // The cards are read again after the rename, since the renamed card may have moved.
        final List<String> texts = cards(list);
        assertTrue(texts.toString(), texts.toString().contains("Tyres (Golf)"));
        final View tyres = view.getChildAt(texts.get(0).startsWith("Tyres") ? 0 : 1);
        Screens.contextItem(list, tyres, R.string.removeMaintenance);
        // Removal only happens after confirming the dialog.
        Screens.confirm();
        final List<Maintenance> left = FuelDatabase.THE_INSTANCE.getAllMaintenances();
        assertEquals(1, left.size());
        // Only Brakes may remain, both in the database and as one card.
        assertEquals("Brakes", left.get(0).name);
        assertEquals(1, cards(list).size());
    }
}
