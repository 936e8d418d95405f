/*
 * Tests FuelDatabase.THE_INSTANCE against a database file that is deleted before each test. The
 * tests cover the schema, saving and reading back each entry kind, the rules for refueling order,
 * an XML export and restore round trip, deleting vehicles, expense sums and the AdBlue
 * MileageTable. saveVehicleWithEntries saves one entry of each kind and assertEntries checks the
 * same values, so the round-trip and deletion tests can reuse them for any vehicle id.
 */
package dalvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class FuelDatabaseTest {
    private static final FuelDatabase DB = FuelDatabase.THE_INSTANCE;
    /**
     * One day in milliseconds. Entry times are whole multiples of it so that their order is plain.
     */
    private static final long DAY = 86400000L;

    /** Each test starts on a database that is opened for the first time. */
    @Before
    public void deleteDatabase() {
        // Opening the writable database gives the file path. The helper is closed before the file
        // is deleted, so the next access opens a new file and creates the schema again.
        final File file = new File(DB.dbHelper.getWritableDatabase().getPath());
        DB.dbHelper.close();
        SQLiteDatabase.deleteDatabase(file);
    }

    /** One vehicle with one entry of every kind, saved as the screens save them. */
    private static long saveVehicleWithEntries(final String name) throws Exception {
        // The returned row id, not the -1 passed in, links every entry to this vehicle.
        final long vid = DB.saveVehicle(new NameValuePair(-1, name, FieldKind.TRUCK));
        DB.saveRefueling(new Refueling(vid, 10 * DAY, 1000, 40.5, 60.25, "EUR", false, "first", "Diesel"));
        // The second refueling is ten days later at 1500, and its flag is read back as isPartial
        // in assertEntries.
        DB.saveRefueling(new Refueling(vid, 20 * DAY, 1500, 20, 30, "EUR", true, "", "Diesel"));
        DB.saveCharging(new Charging(vid, 11 * DAY, 1100, 30, 9.5, "EUR", false, true, "home"));
        DB.saveAdblue(new Adblue(vid, 12 * DAY, 1200, 10.0, 8.0, "EUR", true, "ab"));
        DB.saveExpense(new ExpenseEntry(vid, 13 * DAY, ExpenseType.INSURANCE, "Yearly", 400, "EUR", 1300, "ins"));
        DB.saveOil(new OilEntry(vid, 14 * DAY, OilType.REFILL, 0.5, 1400, "oil"));
        final EnumMap<TireEntry, JaTire> tires = new EnumMap<>(TireEntry.class);
        tires.put(TireEntry.FRONT_LEFT, new JaTire(TireEntry.FRONT_LEFT, TireType.WINTER, 6.5, true));
        DB.saveTire(new TireRecord(vid, 15 * DAY, 1450.0, "tires", tires));
        DB.saveMaintenance(new DistanceMaintenance(vid, "Service", 1000, 15000, true, null, null));
        return vid;
    }

    private static void assertEntries(final long vid) throws Exception {
        assertEquals(FieldKind.TRUCK, DB.getVehicle(vid).type);
        // The rows come back in time order here: the first is the day-10 refueling with the note
        // "first", the second is the partial one.
        try (Cursor c = DB.queryRefuelings(0, vid, false)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            final Refueling r = new Refueling(c, false);
            assertEquals(40.5, r.consumption, 0);
            assertEquals(60.25, r.price, 0);
            assertEquals("Diesel", r.fuel);
            assertEquals("first", r.note);
            c.moveToNext();
            assertTrue(new Refueling(c, false).isPartial);
        }
        final Charging charging = DB.getChargingsForVehicle(vid).get(0);
        assertTrue(charging.isSelfGenerated);
        assertEquals(1100, charging.mileage, 0);
        final Adblue adblue = DB.getAdbluesForVehicle(vid).get(0);
        assertEquals(10.0, adblue.amount, 0);
        assertTrue(adblue.isPartial);
        final ExpenseEntry expense = DB.getExpensesForVehicle(vid, false).get(0);
        assertEquals(ExpenseType.INSURANCE, expense.type);
        assertEquals("Yearly", expense.title);
        assertEquals(400, expense.amount, 0);
        final OilEntry oil = DB.getOilsForVehicle(vid).get(0);
        assertEquals(OilType.REFILL, oil.type);
        assertEquals(0.5, oil.amount, 0);
        final JaTire tire = (JaTire) DB.getTiresForVehicle(0, vid, false).get(0).tires.get(TireEntry.FRONT_LEFT);
        assertEquals(TireType.WINTER, tire.type);
        assertEquals(6.5, tire.treadDepth, 0);
        final Maintenance maintenance = DB.getMaintenancesForVehicle(vid).get(0);
        assertEquals("Service", maintenance.name);
        assertEquals(15000, maintenance.period, 0);
        assertEquals(1, DB.countChargings(vid));
        assertEquals(1, DB.countAdblues(vid));
        assertEquals(1, DB.countOils(vid));
        // With null bounds, countRefuelings counts all of the vehicle's refuelings.
        assertEquals(2, DB.countRefuelings(vid, null, null));
    }

    @Test
    public void schemaIsMadeOnFirstOpenAndEntriesOfEachKindAreSavedAndReadBack() throws Exception {
        final List<String> tables = new ArrayList<>();
        // sqlite_master lists the tables, and each of the nine expected tables has to be there on
        // first open.
        try (Cursor c = DB.dbHelper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext())
                tables.add(c.getString(0));
        }
        for (final String table : new String[]{"refueling", "charging", "adblue", "expense", "oil", "tire", "maintenance", "vehicle", "events"})
            assertTrue(table + " in " + tables, tables.contains(table));
        assertEquals(0, DB.countVehicles());

        final long vid = saveVehicleWithEntries("Truck");
        assertEntries(vid);
        assertEquals("Truck", DB.getVehicleName(vid));
        assertTrue(DB.getLastModified() > 0);
    }

    @Test
    public void refuelingAtTheSameTimeOrOutsideItsNeighboursIsRefused() throws Exception {
        final long vid = saveVehicleWithEntries("Car");
        final DalvoRixApp app = DalvoRixApp.getInstance();
        try {
            // Day 10 is already taken. The refusal comes as a plain exception with the same-time
            // message, and a DuplicateRefuelingException here fails the test.
            DB.saveRefueling(new Refueling(vid, 10 * DAY, 1000, 10, 10, "EUR", false, "", ""));
            fail();
        } catch (final DuplicateRefuelingException e) {
            fail("the same time is refused by the table, not by the mileage: " + e.getMessage());
        } catch (final Exception e) {
            assertEquals(app.getString(R.string.twoRefuelingsAtTheSameTimeAreNotPossible), e.getMessage());
        }
        try {
            // Day 15 lies between the day-10 refueling at 1000 and the day-20 refueling at 1500,
            // so its mileage must lie between them. 1600 is refused with
            // DuplicateRefuelingException, and 1200 is accepted, which brings the count to 3.
            DB.saveRefueling(new Refueling(vid, 15 * DAY, 1600, 10, 10, "EUR", false, "", ""));
            fail();
        } catch (final DuplicateRefuelingException e) {
            assertEquals(app.getString(R.string.mileageMustLieBetweenNeighbours), e.getMessage());
        }
        DB.saveRefueling(new Refueling(vid, 15 * DAY, 1200, 10, 10, "EUR", false, "", ""));
        assertEquals(3, DB.countRefuelings(vid, null, null));
    }

    @Test
    public void exportThenRestoreOnAnEmptiedDatabaseGivesEverythingBack() throws Exception {
        final long truck = saveVehicleWithEntries("Truck");
        final long other = DB.saveVehicle(new NameValuePair(-1, "Bike", FieldKind.MOTORCYCLE));
        DB.saveExpense(new ExpenseEntry(other, DAY, ExpenseType.TAX, "Tax", 50, "EUR", -1, ""));
        final long modified = DB.getLastModified();
        // The export is turned into a string and parsed back, so the restore reads what a backup
        // file would contain.
        final Document doc = XmlUtils.parseDocument(XmlUtils.toXmlString(DB.exportToXml(), "utf-8"));
        final BackupStats counted = FuelDatabase.importDocument(doc);
        // Counts from the document: 2 vehicles, the truck's 2 refuelings, and 2 expenses, one per
        // vehicle.
        assertEquals(2, counted.vehicles);
        assertEquals(2, counted.refuelings);
        assertEquals(2, counted.expenses);

        DB.deleteVehicle(truck);
        DB.deleteVehicle(other);
        assertEquals(0, DB.countVehicles());
        // A vehicle id of -1 counts refuelings over all vehicles, so 0 shows that nothing is left.
        assertEquals(0, DB.countRefuelings(-1, null, null));

        final ImportResult result = DB.restoreFromXml(doc);
        assertEquals(2, result.savedVehicles);
        assertEquals(2, result.savedRefuelings);
        assertEquals(1, result.savedTires);
        assertEquals(1, result.savedMaintenances);
        // After the restore, the last-modified time equals the one from before the export, not the
        // time of the restore.
        assertEquals(modified, DB.getLastModified());
        final List<NameValuePair> vehicles = DB.getAllVehicles();
        assertEquals(2, vehicles.size());
        for (final NameValuePair v : vehicles) {
            if (v.name.equals("Truck")) {
                assertEntries(v.id);
            } else {
                assertEquals(FieldKind.MOTORCYCLE, v.type);
                final ExpenseEntry tax = DB.getExpensesForVehicle(v.id, false).get(0);
                assertEquals("Tax", tax.title);
                // The -1 mileage of the tax expense comes back unchanged.
                assertEquals(-1, tax.mileage, 0);
            }
        }
    }

    @Test
    public void deletingAVehicleRemovesItsEntriesOnly() throws Exception {
        final long gone = saveVehicleWithEntries("Gone");
        final long kept = saveVehicleWithEntries("Kept");
        DB.deleteVehicle(gone);
        assertNull(DB.getVehicle(gone));
        assertEquals(0, DB.countRefuelings(gone, null, null));
        assertEquals(0, DB.countChargings(gone));
        assertTrue(DB.getExpensesForVehicle(gone, false).isEmpty());
        assertTrue(DB.getMaintenancesForVehicle(gone).isEmpty());
        assertTrue(DB.getTiresForVehicle(0, gone, false).isEmpty());
        assertEntries(kept);
    }

    @Test
    public void expenseSumsAreTakenPerCurrencyForTheGivenExpenseType() {
        final long vid = DB.saveVehicle(new NameValuePair(-1, "Car", FieldKind.CAR));
        DB.saveExpense(new ExpenseEntry(vid, 2 * DAY, ExpenseType.TAX, "a", 10, "EUR", -1, ""));
        DB.saveExpense(new ExpenseEntry(vid, 3 * DAY, ExpenseType.TAX, "b", 20, "EUR", -1, ""));
        DB.saveExpense(new ExpenseEntry(vid, 3 * DAY, ExpenseType.TAX, "c", 5, "USD", -1, ""));
        DB.saveExpense(new ExpenseEntry(vid, 3 * DAY, ExpenseType.REPAIR, "d", 100, "EUR", -1, ""));
        // Day 9 lies after the range of day 1 to day 5, so this expense is left out of every sum.
        DB.saveExpense(new ExpenseEntry(vid, 9 * DAY, ExpenseType.TAX, "later", 1000, "EUR", -1, ""));
        final Calendar from = Calendar.getInstance();
        from.setTimeInMillis(DAY);
        final Calendar to = Calendar.getInstance();
        to.setTimeInMillis(5 * DAY);
        final TreeMap<String, Double> sums = DB.getExpenseSums(vid, from, to, ExpenseType.TAX);
        assertEquals(2, sums.size());
        // For TAX in range: EUR 10 + 20 = 30 and USD 5. The REPAIR expense is not counted.
        assertEquals(30, sums.get("EUR"), 0);
        assertEquals(5, sums.get("USD"), 0);
        // With vehicle -1 and no type, all kinds and all vehicles are summed: EUR 10 + 20 + 100 =
        // 130.
        assertEquals(130, DB.getExpenseSums(-1, from, to, null).get("EUR"), 0);
    }

    @Test
    public void theAdblueTableHoldsTheRowsNewestFirstWithTheConsumptionSinceTheLastFullFill() {
        final long vid = DB.saveVehicle(new NameValuePair(-1, "Car", FieldKind.CAR));
        // Only the day-2 fill is flagged true. Rows come out newest first: day 3, day 2, day 1.
        DB.saveAdblue(new Adblue(vid, DAY, 1000, 4.0, null, "", false, ""));
        DB.saveAdblue(new Adblue(vid, 2 * DAY, 1500, 2.0, null, "", true, ""));
        DB.saveAdblue(new Adblue(vid, 3 * DAY, 2000, 3.0, 9.5, "EUR", false, "last"));
        // With a second argument of 2, the notice reports 1 further row. With 0, all 3 rows are in
        // the table.
        assertEquals(DalvoRixApp.getInstance().getString(R.string.xMore, 1), new MileageTable(vid, 2).getMoreNotice());
        final MileageTable table = new MileageTable(vid, 0);
        assertEquals(3, table.getCount());
        table.moveToFirst();
        final double km = UnitUtils.getDistanceFactor();
        // Column 2 is the mileage divided by the distance factor, column 5 the currency, column 7
        // the consumption and column 8 the note.
        assertEquals(String.format(Locale.getDefault(), "%.1f", 2000 / km), table.getString(2));
        assertEquals("EUR", table.getString(5));
        // The day-3 row counts back to the day-1 fill at 1000, which is not flagged. Its
        // consumption is (2.0 + 3.0) = 5 over 2000 - 1000 = 1000, per 1000 distance units,
        // converted by the volume and distance factors.
        assertEquals(String.format(Locale.getDefault(), "%.3f", 1000 * 5 / UnitUtils.getVolumeFactorAlt() / (1000 / km)), table.getString(7));
        assertEquals("last", table.getString(8));
        table.moveToNext();
        // The day-2 row is the flagged fill and the day-1 row has no earlier fill, so both show an
        // empty consumption.
        assertEquals("", table.getString(7));
        table.moveToNext();
        assertEquals("", table.getString(7));
    }
}
