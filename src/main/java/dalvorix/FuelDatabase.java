/*
 * Keeps one SQLite database of vehicles and their refuelings, chargings, adblue fills, oil
 * entries, expenses, tire records and maintenance items, reached through a single enum instance
 * that owns the helper. Readers build SQL text, run it on the helper's readable database and turn
 * each row into an entry object, while the query* methods hand back open cursors that the caller
 * must close. Every save and delete first calls markModified to stamp the 'modified' row in the
 * events table, and getLastModified reads that stamp back. exportToXml writes every vehicle with
 * its entries into a DOM tree, restoreFromXml replays such a tree inside one transaction, and
 * importDocument only counts what a restore would read.
 */
package dalvorix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Provides access to the main SQL database.
 */
public enum FuelDatabase {
    /**
     * The sole instance; the enum gives the process one DatabaseHelper, created when THE_INSTANCE
     * is first touched.
     */
    THE_INSTANCE;

    /**
     * Shared by every method here; each call asks it for a readable or writable database rather
     * than keeping one.
     */
    public final DatabaseHelper dbHelper;

    /**
     * Runs once, on first use of THE_INSTANCE, and calls getAppContext, so
     * DalvoRixApp.getInstance() must already return the running app at that point or construction
     * fails.
     */
    FuelDatabase() {
        // The file name "dalvorix" must match the name passed to getDatabasePath in getLastModified,
        // or the fallback timestamp reads the wrong file.
        dbHelper = new DatabaseHelper(getAppContext(), "dalvorix", null, 2);
    }

    /**
     * Dry run of restoreFromXml: walks the same vehicles/vehicle tree and builds each entry from
     * its element only to see whether it parses, writing nothing to the database. A counter rises
     * once for each element whose constructor returns. A failing entry element is skipped on its
     * own, while a vehicle element that fails to parse skips all its children. For example, a
     * vehicle with three refueling elements, one of them malformed, yields vehicles 1 and
     * refuelings 2.
     */
    public static BackupStats importDocument(Document document) {
        int chargings = 0;
        int maintenances = 0;
        int refuelings = 0;
        int expenses = 0;
        int oils = 0;
        int adblues = 0;
        int vehicles = 0;
        int tires = 0;
        // All counters start at zero; the loops below raise the fields of out, not these locals.
        BackupStats out = new BackupStats(chargings, tires, vehicles, refuelings, expenses, maintenances, oils, adblues);
        // Follows the vehicles/vehicle path below the root element, the same path exportToXml
        // writes.
        for (Element vehicle : (List<Element>) XmlUtils.getChildElementsAt(document.getDocumentElement(), "vehicles", "vehicle")) {
            try {
                // The id read from the XML is used here only to build the child entries;
                // restoreFromXml instead uses the id returned by saveVehicle.
                NameValuePair nv = new NameValuePair(vehicle);
                long vid = nv.id;
                // Counted only after NameValuePair accepted the element, so a rejected vehicle
                // adds nothing, not even its entries.
                out.vehicles++;
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "refuelings", "refueling")) {
                    try {
                        Refueling rf = new Refueling(item, vid);
                        out.refuelings++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "maintenances", "maintenance")) {
                    try {
                        Maintenance m = Maintenance.fromXml(item, vid);
                        out.maintenances++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "expenses", "expense")) {
                    try {
                        ExpenseEntry ee = new ExpenseEntry(item, vid);
                        out.expenses++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "oils", "oil")) {
                    try {
                        OilEntry oil = new OilEntry(item, vid);
                        out.oils++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "adblues", "adblue")) {
                    try {
                        Adblue ab = new Adblue(item, vid);
                        out.adblues++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "chargings", "charging")) {
                    try {
                        Charging c = new Charging(item, vid);
                        out.chargings++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
                for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "tires", "tire")) {
                    try {
                        TireRecord tr = new TireRecord(item, vid);
                        out.tires++;
                    } catch (Exception ignored) {
                        // ignore invalid objects
                    }
                }
            } catch (Exception ignored) {
                // ignore invalid objects
            }
        }
        return out;
    }

    /**
     * Returns the sorted, distinct, non-blank values of one column. GROUP BY already merges equal
     * raw values and NULLs are filtered in SQL, but trimming happens afterwards, so " A" and "A "
     * both become "A" and the TreeSet keeps one copy. Values that are empty after trimming are
     * dropped, and a table with none of them yields an empty array. Table and column go straight
     * into the SQL text, so both must be real identifiers.
     */
    public static String[] distinctValues(String table, String column) {
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        TreeSet<String> set = new TreeSet<>();
        SQLiteDatabase sqliteDb = db.dbHelper.getReadableDatabase();
        // %1$s is the table and %2$s the column, so the column appears three times while being
        // passed once.
        String sql = String.format(Locale.US, "SELECT %2$s FROM %1$s " +
                " WHERE %2$s IS NOT NULL " +
                " GROUP BY %2$s", table, column);
        // NULLs were excluded in SQL, so getString always yields a string for trim; the cursor is
        // closed by try-with-resources even if a row throws.
        try (Cursor cursor = sqliteDb.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                String entry = cursor.getString(0).trim();
                if (entry.length() > 0) {
                    set.add(entry);
                }
            }
        }
        return set.toArray(new String[0]);
    }

    /**
     * Every context lookup in this class goes through here, including the one in the constructor
     * and those for localized messages.
     */
    public static Context getAppContext() {
        return DalvoRixApp.getInstance().getApplicationContext();
    }

    /**
     * Prefers the stamp that markModified writes into the events table. Any failure, such as a
     * missing table, falls through to the database file's own modification time, and so does a
     * table with no 'modified' row.
     */
    public final long getLastModified() {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try (Cursor cursor = db.rawQuery("SELECT tstamp FROM events WHERE name='modified'", null)) {
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            }
        } catch (Throwable ignored) {
            // ignore invalid table
        }
        // File.lastModified returns 0 when the file does not exist, so the caller gets 0 rather
        // than an exception.
        File f = getAppContext().getDatabasePath("dalvorix");
        return f.lastModified();
    }

    /**
     * Returns null when no row has this id; the id is written into the SQL text as a number.
     */
    public final Maintenance getMaintenance(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM maintenance WHERE _id=" + id, null)) {
            if (cursor.moveToFirst()) {
                return Maintenance.fromCursor(cursor);
            }
        }
        return null;
    }

    /**
     * Rows that Maintenance.fromCursor rejects are skipped, so the list can be shorter than the
     * table. With no ORDER BY, the order is whatever SQLite returns.
     */
    public final ArrayList<Maintenance> getAllMaintenances() {
        ArrayList<Maintenance> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM maintenance", null)) {
            while (cursor.moveToNext()) {
                try {
                    out.add(Maintenance.fromCursor(cursor));
                } catch (Exception ignored) {
                    // ignore invalid specification
                }
            }
        }
        return out;
    }

    /**
     * Same skipping rule as getAllMaintenances, limited to one vehicle.
     */
    public final ArrayList<Maintenance> getMaintenancesForVehicle(long vehicleId) {
        ArrayList<Maintenance> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM maintenance WHERE vehicleid=" + vehicleId, null)) {
            while (cursor.moveToNext()) {
                try {
                    out.add(Maintenance.fromCursor(cursor));
                } catch (Exception ignored) {
                    // ignore invalid specification
                }
            }
        }
        return out;
    }

    /**
     * A negative vehicleId drops the WHERE clause and counts the rows of all vehicles; for example
     * -1, the id used for all vehicles, counts the whole adblue table. countChargings and
     * countOils repeat this pattern.
     */
    public final int countAdblues(long vehicleId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder("SELECT COUNT (*) FROM adblue");
        if (vehicleId >= 0) {
            // Locale.US keeps the id as plain ASCII digits whatever the device locale.
            String condition = String.format(Locale.US, "vehicleid=%d", vehicleId);
            sql.append(" WHERE (").append(condition).append(')');
        }
        try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    public final int countChargings(long vehicleId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder("SELECT COUNT (*) FROM charging");
        if (vehicleId >= 0) {
            String condition = String.format(Locale.US, "vehicleid=%d", vehicleId);
            sql.append(" WHERE (").append(condition).append(')');
        }
        try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    public final int countOils(long vehicleId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder("SELECT COUNT (*) FROM oil");
        if (vehicleId >= 0) {
            String condition = String.format(Locale.US, "vehicleid=%d", vehicleId);
            sql.append(" WHERE (").append(condition).append(')');
        }
        try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    /**
     * Each filter is added only when given, so a negative vehicle or a null month leaves that side
     * open. fromMonth is inclusive and toMonth exclusive, so passing the first instants of two
     * consecutive months counts exactly one month of refuelings.
     */
    public final int countRefuelings(long vehicleId, Calendar fromMonth, Calendar toMonth) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SqlWhereBuilder sql = new SqlWhereBuilder("SELECT COUNT (*) FROM refueling");
        if (vehicleId >= 0) {
            sql.addCondition("vehicleid=%d", vehicleId);
        }
        if (fromMonth != null) {
            sql.addCondition("tstamp>=%d", fromMonth.getTimeInMillis());
        }
        if (toMonth != null) {
            sql.addCondition("tstamp<%d", toMonth.getTimeInMillis());
        }
        // Reads the accumulated query text out of the builder's buffer, which the cast expects to
        // be a StringBuilder.
        try (Cursor cursor = db.rawQuery(((StringBuilder) sql.buffer).toString(), null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    /**
     * Never returns null: -1 gives the localized all-vehicles label, and an id with no vehicle row
     * gives the id itself as text, so 42 gives "42".
     */
    public final String getVehicleName(long id) {
        // -1 stands for all vehicles
        if (id == -1L) {
            return DalvoRixApp.getInstance().getString(R.string.allVehicles);
        }
        NameValuePair nv = getVehicle(id);
        return (nv != null) ? nv.name : (id + "");
    }

    public final int countVehicles() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM vehicle", null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    /**
     * Returns null when no row matches.
     */
    public final OilEntry getOil(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + " FROM oil WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new OilEntry(cursor);
            }
        }
        return null;
    }

    /**
     * Oldest first; rows that OilEntry cannot read are skipped silently.
     */
    public final ArrayList<OilEntry> getOilsForVehicle(long vehicleId) {
        ArrayList<OilEntry> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.US, "SELECT * FROM oil WHERE vehicleid=%d " +
                "ORDER BY tstamp ASC", vehicleId);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                try {
                    out.add(new OilEntry(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return out;
    }

    /**
     * Every single-row Refueling built here from a SELECT * cursor gets true, while exportToXml
     * passes false for the narrower queryRefuelings cursor.
     */
    public final Refueling getRefueling(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM refueling WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new Refueling(cursor, true);
            }
        }
        return null;
    }

    /**
     * Finds the latest refueling of the vehicle strictly before beforeTstamp, or null. When
     * ignorePartial is true no isPartial filter is added, so partial refuelings qualify too. When
     * it is false, only rows with isPartial=0 are considered.
     */
    public final Refueling getPreviousRefueling(long vehicleId, long beforeTstamp, boolean ignorePartial) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The empty string leaves the WHERE clause as vehicle and time only; the other branch adds
        // its test inside the same closing parenthesis.
        String onlyFullCondition = ignorePartial ? "" : " AND (isPartial=0)";
        String query = String.format(Locale.US, "SELECT * FROM refueling " +
                        " WHERE ((vehicleid=%d) AND (tstamp<%d)" + // vehicle + timestamp
                        onlyFullCondition + ") " + // isPartial
                        " ORDER BY tstamp DESC " +
                        " LIMIT 1",
                vehicleId, beforeTstamp);
        try (Cursor cursor = db.rawQuery(query, null)) {
            // The row is copied into a Refueling before try-with-resources closes the cursor.
            return (cursor.moveToFirst()) ? (new Refueling(cursor, true)) : null;
        }
    }

    /**
     * Returns an open cursor over one vehicle's refuelings in time order, and the caller must
     * close it. Column positions are fixed: _id 0, tstamp 1, mileage 2, consumption 3, price 4,
     * currency 5, isPartial 6, note 7, fuel 8. A limit of zero or less adds no LIMIT clause, so
     * exportToXml passes 0 to get every row.
     */
    public final Cursor queryRefuelings(int limit, long vehicleId, boolean descending) {
        String query = String.format(Locale.US, "SELECT _id,tstamp,mileage,consumption,price,currency,isPartial,note,fuel "
                + " FROM refueling "
                + " WHERE vehicleid=%d ", // vehicle
                vehicleId);
        query += " ORDER BY tstamp " + (descending ? "DESC" : "ASC");
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Returns an open cursor over [beginTstamp, endTstamp), and the caller must close it. With
     * queryPrevious, the lower bound moves back to the latest non-partial refueling before
     * beginTstamp, so that row is included as well: a begin of 1000 with such a refueling at 800
     * yields rows from 800 on. A failed lookup is swallowed and the range keeps its original
     * start.
     */
    public final Cursor queryRefuelingsInRange(long vehicleId, long beginTstamp, long endTstamp, boolean queryPrevious) {
        Refueling prev = null;
        try {
            if (queryPrevious)
                prev = getPreviousRefueling(vehicleId, beginTstamp, false);
        } catch (Exception ignored) {
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (prev != null)
            beginTstamp = prev.timestamp;
        // Same column order as queryRefuelings, with vehicleid added at position 9.
        String query = String.format(Locale.US, "SELECT _id,tstamp,mileage,consumption,price,currency,isPartial,note,fuel,vehicleid "
                + " FROM refueling "
                + " WHERE ((vehicleid=%d)" + // vehicle
                " AND (tstamp>=%d)" + // from-timestamp
                " AND (tstamp<%d)) " +  // to-timestamp
                " ORDER BY tstamp",
                vehicleId, beginTstamp, endTstamp);
        return db.rawQuery(query, null);
    }

    /**
     * Returns null when no row matches; a JSONException from TireRecord reaches the caller here,
     * unlike in the list readers, which skip such rows.
     */
    public final TireRecord getTire(long id) throws JSONException {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + " FROM tire WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new TireRecord(cursor);
            }
        }
        return null;
    }

    /**
     * A limit of zero or less means every row; exportToXml passes 0 with ascending order. Rows
     * that TireRecord cannot read are skipped.
     */
    public final ArrayList<TireRecord> getTiresForVehicle(int limit, long vehicleId, boolean descending) {
        ArrayList<TireRecord> out = new ArrayList<>();
        String query = String.format(Locale.US, "SELECT * FROM tire " +
                "WHERE vehicleid=%d " + // vehicle
                "ORDER BY tstamp " + (descending ? "DESC" : "ASC"), // sorting
                vehicleId);
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                try {
                    out.add(new TireRecord(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return out;
    }

    /**
     * The range is beginTstamp inclusive to endTstamp exclusive, newest first. Unlike the charging
     * and refueling ranges, it is not extended back to an earlier record.
     */
    public final ArrayList<TireRecord> getTiresInRange(long vehicleId, long beginTstamp, long endTstamp) {
        ArrayList<TireRecord> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.US, "SELECT * FROM tire " +
                        " WHERE (vehicleid=%d)" + // vehicle
                        " AND (tstamp>=%d)" + // from-timestamp
                        " AND (tstamp<%d) " +  // to-timestamp
                        " ORDER BY tstamp " + // order
                        "DESC",
                vehicleId,
                beginTstamp,
                endTstamp);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                try {
                    out.add(new TireRecord(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return out;
    }

    /**
     * Distance driven by charging mileage within [begin, end). The start is first moved back to
     * the latest charging before begin, partial or not, so the distance reaches across into the
     * range. A previous charging at 1000 km followed by chargings at 1200 and 1500 km inside the
     * range gives 1500 - 1000 = 500 rather than 300.
     */
    public final double getChargingMileageDiff(long vehicleId, long begin, long end) {
        Charging prev = getPreviousCharging(vehicleId, begin, true);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (prev != null)
            begin = prev.timestamp;
        String sql = String.format(Locale.US, "SELECT MAX(mileage)-MIN(mileage) FROM charging " +
                        " WHERE ((vehicleid=%d)" + // vehicle
                        " AND (tstamp>=%d)" + // from-timestamp
                        " AND (tstamp<%d))", // to-timestamp
                vehicleId,
                begin,
                end);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getDouble(0);
            }
        }
        return 0;
    }

    /**
     * Same computation as getChargingMileageDiff, but on the refueling table; partial refuelings
     * also count when picking the earlier record.
     */
    public final double getRefuelingMileageDiff(long vehicleId, long begin, long end) {
        Refueling prev = getPreviousRefueling(vehicleId, begin, true);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (prev != null)
            begin = prev.timestamp;
        String sql = String.format(Locale.US, "SELECT MAX(mileage)-MIN(mileage) FROM refueling " +
                        " WHERE ((vehicleid=%d)" + // vehicle
                        " AND (tstamp>=%d)" + // from-timestamp
                        " AND (tstamp<%d))", // to-timestamp
                vehicleId,
                begin,
                end);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getDouble(0);
            }
        }
        return 0;
    }

    /**
     * Returns null when no vehicle row has this id; getVehicleName relies on that to fall back to
     * the id.
     */
    public final NameValuePair getVehicle(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM vehicle WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                return new NameValuePair(cursor);
            }
        }
        return null;
    }

    /**
     * Unlike the entry readers, this does not skip a row that NameValuePair rejects; the exception
     * reaches the caller.
     */
    public final ArrayList<NameValuePair> getAllVehicles() {
        ArrayList<NameValuePair> allVehicles = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM vehicle";
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                allVehicles.add(new NameValuePair(cursor));
            }
        }
        return allVehicles;
    }

    /**
     * Replays an exported document into the database. Each vehicle is saved first, and its entries
     * then use the new id that saveVehicle returns, not the id stored in the XML. Each entry kind
     * has two counters: the plain one rises when the element parses and the saved one when its
     * save returns. So refuelings 5 with savedRefuelings 4 means one refueling parsed but its save
     * threw, for example on saveRefueling's mileage check.
     */
    public final ImportResult restoreFromXml(Document doc) {
        int expenses = 0;
        int oils = 0;
        int adblues = 0;
        int vehicles = 0;
        int refuelings = 0;
        int maintenances = 0;
        int chargings = 0;
        int tires = 0;
        ImportResult status = new ImportResult(chargings, tires, vehicles, refuelings, expenses, maintenances, oils, adblues);
        // The saved* counters are set to zero here and track successful writes apart from the
        // parse counts.
        status.savedVehicles = 0;
        status.savedRefuelings = 0;
        status.savedMaintenances = 0;
        status.savedExpenses = 0;
        status.savedOils = 0;
        status.savedAdblues = 0;
        status.savedChargings = 0;
        status.savedTires = 0;
        SQLiteDatabase transactionDb = dbHelper.getWritableDatabase();

        // execute the helper's prepared statements before importing
        for (String statement : DatabaseHelper.statements) {
            transactionDb.execSQL(statement);
        }

        DatabaseHelper.ensureSchema(transactionDb);
        // The transaction is opened with raw SQL rather than beginTransaction, so the matching
        // COMMIT in the finally block is raw SQL too. Every save below, including the markModified
        // call inside each one, runs between the two.
        dbHelper.getWritableDatabase().execSQL("BEGIN TRANSACTION");
        try {
            // A vehicle element that fails to parse or save skips all of its entries, since the
            // inner loops need its new id.
            for (Element vehicle : (List<Element>) XmlUtils.getChildElementsAt(doc.getDocumentElement(), "vehicles", "vehicle")) {
                try {
                    NameValuePair nv = new NameValuePair(vehicle);
                    status.vehicles++;
                    // Each child entry is built against this new row id, so the restored entries
                    // attach to the restored vehicle.
                    final long vid = saveVehicle(nv);
                    status.savedVehicles++;
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "refuelings", "refueling")) {
                        try {
                            Refueling rf = new Refueling(item, vid);
                            status.refuelings++;
                            // saveRefueling checks mileage order against the rows already
                            // restored, so a refueling whose mileage does not fit between its
                            // neighbours is dropped and counted only in refuelings.
                            saveRefueling(rf);
                            status.savedRefuelings++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "maintenances", "maintenance")) {
                        try {
                            Maintenance m = Maintenance.fromXml(item, vid);
                            status.maintenances++;
                            saveMaintenance(m);
                            status.savedMaintenances++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "expenses", "expense")) {
                        try {
                            ExpenseEntry ee = new ExpenseEntry(item, vid);
                            status.expenses++;
                            saveExpense(ee);
                            status.savedExpenses++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "oils", "oil")) {
                        try {
                            OilEntry oile = new OilEntry(item, vid);
                            status.oils++;
                            saveOil(oile);
                            status.savedOils++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "adblues", "adblue")) {
                        try {
                            Adblue ab = new Adblue(item, vid);
                            status.adblues++;
                            saveAdblue(ab);
                            status.savedAdblues++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "chargings", "charging")) {
                        try {
                            Charging c = new Charging(item, vid);
                            status.chargings++;
                            saveCharging(c);
                            status.savedChargings++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                    for (Element item : (List<Element>) XmlUtils.getChildElementsAt(vehicle, "tires", "tire")) {
                        try {
                            TireRecord tr = new TireRecord(item, vid);
                            status.tires++;
                            saveTire(tr);
                            status.savedTires++;
                        } catch (Exception ignored) {
                            // ignore invalid objects
                        }
                    }
                } catch (Exception ignored) {
                    // ignore invalid objects
                }
            }
        } finally {
            // This block runs even if the vehicle loop throws, so the transaction always ends in
            // COMMIT and whatever was saved stays.
            try {
                long lastModified = 0;
                try {
                    // Reads the stamp that exportToXml took from getLastModified; a missing or
                    // non-numeric element leaves it at 0.
                    lastModified = Long.parseLong(XmlUtils.getElementPath(doc.getDocumentElement(), "lastSavedInMillis").getFirstChild().getNodeValue());
                } catch (Exception ignored) {
                }
                // Applied after all saves, so this stamp replaces the current time that each save
                // wrote. A value of 0 means no stamp, and the last save's time remains.
                if (lastModified != 0)
                    markModified(lastModified);
            } catch (Exception ignored) {
            }
            // Runs even when markModified failed, because that failure is caught just above.
            dbHelper.getWritableDatabase().execSQL("COMMIT");
        }
        return status;
    }

    /**
     * The one bookkeeping write behind every save and delete here. CONFLICT_REPLACE makes a
     * constraint conflict replace the old row instead of failing the insert, and getLastModified
     * reads the first row named 'modified'.
     */
    public final void markModified(long tstamp) {
        ContentValues args = new ContentValues();
        args.put("name", "modified");
        args.put("tstamp", tstamp);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insertWithOnConflict("events", null, args, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sums expense amounts per currency from from, inclusive, to to, exclusive. Both calendars are
     * read without a null check, so both are required. A negative vehicleId or a null type leaves
     * that filter out. Two rows of 10 and 5 in one currency give that currency 15, and the map is
     * ordered by currency text.
     */
    public final TreeMap<String, Double> getExpenseSums(long vehicleId, Calendar from, Calendar to, ExpenseType type) {
        TreeMap<String, Double> amounts = new TreeMap<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SqlWhereBuilder query = new SqlWhereBuilder("SELECT currency, SUM (amount) FROM expense");
        // Kept so that GROUP BY can be appended after every WHERE condition; it has to come last
        // in the statement.
        StringBuilder text = (StringBuilder) query.buffer;
        query.addCondition("tstamp>=%d", from.getTimeInMillis());
        query.addCondition("tstamp<%d", to.getTimeInMillis());
        if (vehicleId >= 0)
            query.addCondition("vehicleid=%d", vehicleId);
        if (type != null)
            query.addCondition("type=%s", DatabaseUtils.sqlEscapeString(type.name()));
        text.append(' ').append("GROUP BY currency");
        try (Cursor cursor = db.rawQuery(text.toString(), null)) {
            while (cursor.moveToNext()) {
                String cur = cursor.getString(0);
                double val = cursor.getDouble(1);
                amounts.put(cur, val);
            }
        }
        return amounts;
    }

    /**
     * Stamps the modification time before inserting, so the stamp moves even if the insert then
     * fails; isPartial is stored as 0 or 1.
     */
    public final void saveAdblue(Adblue ab) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("adblue");
        request.putLong("vehicleid", ab.vehicleId);
        request.putLong("tstamp", ab.timestamp);
        request.putDouble("mileage", ab.mileage);
        request.putDouble("amount", ab.amount);
        request.putDouble("price", ab.price);
        request.putString("currency", ab.currency);
        request.putLong("isPartial", ab.isPartial ? 1L : 0L);
        request.putString("note", ab.note);
        request.insert(dbHelper);
    }

    /**
     * Builds the export: a dalvorix root holding lastSavedInMillis and a vehicles element with one
     * vehicle element per row. Each vehicle element carries _id, name and type, plus one container
     * per entry kind. restoreFromXml and importDocument read back the same element paths.
     */
    public final Document exportToXml() throws ParserConfigurationException {
        Document doc = XmlUtils.newDocument();
        Element root = XmlUtils.ensureElementPath(doc, doc, "dalvorix");
        Node vehicleElements = XmlUtils.ensureElementPath(doc, root, "vehicles");
        // Taken from getLastModified so that a restore can put the same stamp back through
        // markModified.
        XmlUtils.appendTextElement(Long.toString(getLastModified()), doc, root, "lastSavedInMillis");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM vehicle";
        InMemoryCursor vehicles;
        // The vehicle rows are copied into an in-memory cursor and this database cursor is closed,
        // so it is not held open while the per-vehicle queries below run.
        try (Cursor cursor = db.rawQuery(query, null)) {
            vehicles = new InMemoryCursor(cursor.getColumnNames());
            while (cursor.moveToNext()) {
                // Vehicle columns are read by position: 0 id, 1 name, 2 type.
                long id = cursor.getLong(0);
                Object names[] = new Object[]{cursor.getString(1), cursor.getInt(2)};
                // One slot more than the column count, holding the id at 0 and the name and type
                // copied in from offset 1. Math.min caps the copy at the column count, so with 3
                // columns the row has 4 slots and both values are copied.
                Object[] row = new Object[vehicles.columnCount + 1];
                row[0] = id;
                System.arraycopy(names, 0, row, 1, Math.min(vehicles.columnCount, names.length)); //move src to dst at off 1
                vehicles.addRow(row);
            }
        }
        try {
            while (vehicles.moveToNext()) {
                long vehicleId = vehicles.getLong(0);
                String vehicleName = vehicles.getString(1);
                FieldKind type;
                try {
                    // A type ordinal that is out of range or unreadable falls back to CAR rather
                    // than aborting the export.
                    type = FieldKind.values()[vehicles.getInt(2)];
                } catch (Exception ignored) {
                    type = FieldKind.CAR;
                }
                Element vehicle = doc.createElement("vehicle");
                XmlUtils.appendTextElement(Long.toString(vehicleId), doc, vehicle, "_id");
                XmlUtils.appendTextElement(vehicleName, doc, vehicle, "name");
                XmlUtils.appendTextElement(Integer.toString(type.ordinal()), doc, vehicle, "type");
                Node refuelings = XmlUtils.ensureElementPath(doc, vehicle, "refuelings");
                // Limit 0 means every refueling, oldest first; queryRefuelings hands the cursor
                // over, so it is closed in the finally block.
                Cursor cursor = queryRefuelings(0, vehicleId, false);
                try {
                    while (cursor.moveToNext()) {
                        // false goes with the narrower column set that queryRefuelings selects.
                        Refueling entry = new Refueling(cursor, false);
                        refuelings.appendChild(entry.toXml(doc, false));
                    }
                } finally {
                    cursor.close();
                }
                Node maintenances = XmlUtils.ensureElementPath(doc, vehicle, "maintenances");
                for (Maintenance entry : getMaintenancesForVehicle(vehicleId)) {
                    maintenances.appendChild(entry.toXml(doc, false));
                }
                Node expenses = XmlUtils.ensureElementPath(doc, vehicle, "expenses");
                // false requests ascending order.
                for (ExpenseEntry entry : getExpensesForVehicle(vehicleId, false)) {
                    expenses.appendChild(entry.toXml(doc, false));
                }
                // Appending before the remaining containers are filled still exports them, since
                // the DOM holds the node itself and later children appear in the output.
                vehicleElements.appendChild(vehicle);

                Node oilsNode = XmlUtils.ensureElementPath(doc, vehicle, "oils");
                for (OilEntry entry : getOilsForVehicle(vehicleId)) {
                    oilsNode.appendChild(entry.toXml(doc, false));
                }
                Node adblues = XmlUtils.ensureElementPath(doc, vehicle, "adblues");
                for (Adblue entry : getAdbluesForVehicle(vehicleId)) {
                    adblues.appendChild(entry.toXml(doc, false));
                }
                Node chargings = XmlUtils.ensureElementPath(doc, vehicle, "chargings");
                for (Charging entry : getChargingsForVehicle(vehicleId)) {
                    chargings.appendChild(entry.toXml(doc, false));
                }
                Node tires = XmlUtils.ensureElementPath(doc, vehicle, "tires");
                // 0 means no limit and false means ascending order.
                for (TireRecord entry : getTiresForVehicle(0, vehicleId, false)) {
                    tires.appendChild(entry.toXml(doc, false));
                }
            }
        } finally {
            // Closed even when an entry fails to serialize; that exception then ends the whole
            // export.
            vehicles.close();
        }
        return doc;
    }

    /**
     * Same pattern as saveAdblue; isPartial and selfGen are each stored as 0 or 1.
     */
    public final void saveCharging(Charging entry) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("charging");
        request.putLong("vehicleid", entry.vehicleId);
        request.putLong("tstamp", entry.timestamp);
        request.putDouble("mileage", entry.mileage);
        request.putDouble("consumption", entry.consumption);
        request.putDouble("price", entry.price);
        request.putString("currency", entry.currency);
        request.putLong("isPartial", entry.isPartial ? 1L : 0L);
        request.putLong("selfGen", entry.isSelfGenerated ? 1L : 0L);
        request.putString("note", entry.note);
        request.insert(dbHelper);
    }

    /**
     * A mileage above -0.1 is kept and anything lower, such as -1, becomes SQL NULL, so 0 is
     * stored as 0. The type is stored by enum name, which getExpenseSums matches against.
     */
    public final void saveExpense(ExpenseEntry ee) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("expense");
        request.putLong("vehicleid", ee.vehicleId);
        request.putLong("tstamp", ee.timestamp);
        request.putString("type", ee.type.name());
        request.putString("name", ee.title);
        request.putDouble("amount", ee.amount);
        request.putString("currency", ee.currency);
        request.putDouble("mileage", (ee.mileage > -0.1) ? Double.valueOf(ee.mileage) : null);
        request.putString("note", ee.note);
        request.insert(dbHelper);
    }

    /**
     * Stores the type by ordinal, so reordering that enum would change the meaning of stored rows.
     * Unlike the entry savers, no timestamp column is written.
     */
    public final void saveMaintenance(Maintenance ee) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("maintenance");
        request.putLong("vehicleid", ee.vehicleId);
        request.putLong("type", (long) ee.type.ordinal());
        request.putString("name", ee.name);
        request.putDouble("initial", ee.initial);
        request.putDouble("period", ee.period);
        request.putLong("doNotification", ee.doNotification ? 1L : 0L);
        request.putDouble("lastNotification", ee.lastNotification);
        request.putDouble("residualPeriod", ee.residualPeriod);
        request.insert(dbHelper);
    }

    /**
     * Same mileage rule as saveExpense, storing anything below -0.1 as NULL; the type is stored by
     * enum name.
     */
    public final void saveOil(OilEntry ee) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("oil");
        request.putLong("vehicleid", ee.vehicleId);
        request.putLong("tstamp", ee.timestamp);
        request.putString("type", ee.type.name());
        request.putDouble("amount", ee.amount);
        request.putDouble("mileage", (ee.mileage > -0.1) ? Double.valueOf(ee.mileage) : null);
        request.putString("note", ee.note);
        request.insert(dbHelper);
    }

    /**
     * Accepts the refueling only if its mileage is strictly above the nearest earlier refueling
     * and strictly below the nearest later one, partial ones included. With neighbours at 1000 and
     * 1500 km, 1200 passes, while 1000 or 1500 throws DuplicateRefuelingException. A row at
     * exactly the same timestamp is neither neighbour, so that case reaches the insert.
     */
    public final void saveRefueling(Refueling entry) throws Exception {
        // The mileage must lie between the mileages of the neighbouring refuelings.
        final Refueling prev = getPreviousRefueling(entry.vehicleId, entry.timestamp, true);
        // Mirrors getPreviousRefueling in the other direction: the first row strictly after the
        // new timestamp.
        Refueling following = null;
        {
            Refueling current = entry;
            long vehicleId = current.vehicleId;
            long timestamp = current.timestamp;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = String.format(Locale.US, "SELECT * FROM refueling " +
                            " WHERE ((vehicleid=%d) AND (tstamp>%d)) " +
                            " ORDER BY tstamp ASC " +
                            " LIMIT 1",
                    vehicleId, timestamp);
            try (Cursor cursor = db.rawQuery(sql, null)) {
                if (cursor.moveToFirst()) {
                    following = new Refueling(cursor, true);
                }
            }
        }
        if ((prev != null && prev.mileage >= entry.mileage) ||
                (following != null && following.mileage <= entry.mileage)) {
            throw new DuplicateRefuelingException(getAppContext());
        }
        // Reached only when the mileage check passed, so a rejected refueling leaves the stamp
        // untouched.
        markModified(System.currentTimeMillis());
        // Locale.US makes %f write a dot as decimal separator, and %f keeps six decimals, so
        // 12.3456789 is stored as 12.345679. The strings go through sqlEscapeString, which quotes
        // them as SQL literals.
        try {
            // insert with a generated id or with the given one
            if (entry.recordId == -1)
                dbHelper.getWritableDatabase().execSQL(String.format(Locale.US, "" +
                                "INSERT INTO refueling " +
                                " (vehicleid, tstamp, mileage, consumption, price, currency, isPartial, note, fuel) " +
                                " VALUES ( %d , %d , %f , %f, %f, %s, %d, %s, %s )",
                        entry.vehicleId,
                        entry.timestamp,
                        entry.mileage,
                        entry.consumption,
                        entry.price,
                        DatabaseUtils.sqlEscapeString(entry.currency),
                        entry.isPartial ? 1 : 0,
                        DatabaseUtils.sqlEscapeString(entry.note),
                        DatabaseUtils.sqlEscapeString(entry.fuel)
                ));
            else {
                // The same statement with an explicit _id, used when recordId is not -1.
                dbHelper.getWritableDatabase().execSQL(String.format(Locale.US, "" +
                                "INSERT INTO refueling " +
                                " (_id, vehicleid, tstamp, mileage, consumption, price, currency, isPartial, note, fuel) " +
                                " VALUES ( %d, %d , %d , %f , %f, %f, %s, %d, %s, %s )",
                        entry.recordId,
                        entry.vehicleId,
                        entry.timestamp,
                        entry.mileage,
                        entry.consumption,
                        entry.price,
                        DatabaseUtils.sqlEscapeString(entry.currency),
                        entry.isPartial ? 1 : 0,
                        DatabaseUtils.sqlEscapeString(entry.note),
                        DatabaseUtils.sqlEscapeString(entry.fuel)
                ));
            }
        } catch (SQLiteConstraintException e) {
            // Any constraint violation is rethrown as a plain Exception with a localized message
            // and the original as its cause, so callers never see SQLiteConstraintException
            // itself.
            String msg = getAppContext().getString(R.string.twoRefuelingsAtTheSameTimeAreNotPossible);
            throw new Exception(msg, e);
        }
    }

    /**
     * The values of the tires map are written as one JSON array text into the jaTires column. A
     * tire whose toJson throws is left out silently, so the stored array can hold fewer items than
     * the map.
     */
    public final void saveTire(TireRecord tr) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("tire");
        request.putLong("vehicleid", tr.vehicleId);
        request.putLong("tstamp", tr.timestamp);
        request.putDouble("mileage", tr.mileage);
        request.putString("note", tr.note);
        JSONArray ar = new JSONArray();
        for (JaTire entry : (Collection<JaTire>) tr.tires.values()) {
            try {
                ar.put(entry.toJson());
            } catch (Exception ignored) {
            }
        }
        request.putString("jaTires", ar.toString());
        request.insert(dbHelper);
    }

    /**
     * Returns the row id from InsertBuilder.insert, which restoreFromXml uses as the parent id for
     * the vehicle's entries. Only name and type are written; any id on the pair is not.
     */
    public final int saveVehicle(NameValuePair ee) {
        markModified(System.currentTimeMillis());
        InsertBuilder request = new InsertBuilder("vehicle");
        request.putString("name", ee.name);
        request.putLong("type", (long) ee.type.ordinal());
        return request.insert(dbHelper);
    }

    /**
     * Builds its own statement with the id in the SQL text rather than going through deleteById.
     */
    public final void deleteMaintenance(long id) {
        markModified(System.currentTimeMillis());
        dbHelper.getWritableDatabase().execSQL("DELETE FROM maintenance WHERE _id=" + id);
    }

    /**
     * Adds the vehicles in VehicleComparator order, not row order. The item with id -1 is appended
     * last, and only when at least two vehicles exist, so with zero or one vehicle it is left out
     * even if addAllOption is true.
     */
    public final void populateVehicles(ViewController spinner, boolean addAllOption) {
        ArrayList<NameValuePair> vehicles = getAllVehicles();
        Collections.sort(vehicles, new VehicleComparator(0, AliasMap.getInstance()));
        for (NameValuePair vehicle : vehicles) {
            spinner.addItem(vehicle.id, vehicle.name, 0);
        }
        if (addAllOption && vehicles.size() > 1)
            spinner.addItem(-1L, DalvoRixApp.getInstance().getString(R.string.allVehicles), 0);
    }

    /**
     * Does nothing beyond populateVehicles.
     */
    public final void registerView(ViewController spinner, boolean addAllOption) {
        populateVehicles(spinner, addAllOption);
    }

    /**
     * Fills the spinner with the same sorted vehicles as populateVehicles but without the
     * all-vehicles item. The array is sized exactly to the vehicle count, and the selected index
     * comes from Clock.
     */
    public final void fillVehicleArray(SpinnerField abSpinner) {
        ArrayList<NameValuePair> vehicles = getAllVehicles();
        Collections.sort(vehicles, new VehicleComparator(0, AliasMap.getInstance()));
        int index = 0;
        SpinnerItem[] vehicleNames = new SpinnerItem[vehicles.size()];
        for (NameValuePair vehicle : vehicles) {
            vehicleNames[index++] = new SpinnerItem(vehicle.id, vehicle.name, 0);
        }
        abSpinner.setItems(Clock.getInstance().getSelectedIndex(),
                vehicleNames);
    }

    /**
     * Loads every entry of the vehicle through FuelEntryList and keeps only those whose time lies
     * in [periodStart, periodEnd). For a period from 1000 to 2000, times 1000 and 1999 stay and
     * 2000 is dropped. The filtering happens in memory, not in SQL.
     */
    public final FuelEntryList getEventsInRange(long vehicleId, Calendar periodStart, Calendar periodEnd) {
        FuelEntryList allEntries = new FuelEntryList(this, vehicleId);
        FuelEntryList filteredEntries = new FuelEntryList();
        for (LocationFix entry : (List<LocationFix>) allEntries.entries) {
            long tstamp = entry.time;
            if ((tstamp < periodStart.getTimeInMillis()) || (tstamp >= periodEnd.getTimeInMillis()))
                continue;
            filteredEntries.entries.add(entry);
        }
        return filteredEntries;
    }

    /**
     * Returns null when no row matches.
     */
    public final Adblue getAdblue(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + " FROM adblue WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new Adblue(cursor);
            }
        }
        return null;
    }

    /**
     * Has no flag, unlike getPreviousRefueling: partial rows are always excluded.
     */
    public final Adblue getPreviousAdblue(long vehicleId, long beforeTstamp) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format(Locale.US, "SELECT * FROM adblue " +
                        " WHERE ((vehicleid=%d) AND (tstamp<%d)" + // vehicle + timestamp
                        " AND (isPartial=0)" + ") " + // isPartial
                        " ORDER BY tstamp DESC " +
                        " LIMIT 1",
                vehicleId, beforeTstamp);
        try (Cursor cursor = db.rawQuery(query, null)) {
            return (cursor.moveToFirst()) ? (new Adblue(cursor)) : null;
        }
    }

    /**
     * Returns an open cursor over [beginTstamp, endTstamp), and the caller must close it. With
     * queryPrevious, the start moves back to the latest non-partial row before beginTstamp, if one
     * exists; a failing lookup keeps the original start. Column positions: _id 0, tstamp 1,
     * mileage 2, amount 3, price 4, currency 5, isPartial 6, note 7, vehicleid 8.
     */
    public final Cursor queryAdblues(long vehicleId, long beginTstamp, long endTstamp, boolean queryPrevious, boolean descending) {
        Adblue prev = null;
        try {
            if (queryPrevious)
                prev = getPreviousAdblue(vehicleId, beginTstamp);
        } catch (Exception ignored) {
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format(Locale.US, "SELECT _id,tstamp,mileage,amount,price,currency,isPartial,note,vehicleid "
                + " FROM adblue "
                + " WHERE ((vehicleid=%d)" + // vehicle
                " AND (tstamp>=%d)" + // from-timestamp
                " AND (tstamp<%d)) " +  // to-timestamp
                " ORDER BY tstamp " +
                (descending ? "DESC" : "ASC"),
                vehicleId, (prev != null) ? prev.timestamp : beginTstamp, endTstamp);
        return db.rawQuery(query, null);
    }

    /**
     * Oldest first; rows that Adblue cannot read are skipped.
     */
    public final ArrayList<Adblue> getAdbluesForVehicle(long vehicleId) {
        ArrayList<Adblue> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.US, "SELECT * FROM adblue WHERE vehicleid=%d " +
                "ORDER BY tstamp ASC", vehicleId);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                try {
                    list.add(new Adblue(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return list;
    }

    /**
     * Returns null when no row matches.
     */
    public final Charging getCharging(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + " FROM charging WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new Charging(cursor);
            }
        }
        return null;
    }

    /**
     * Works like getPreviousRefueling: true adds no isPartial filter, while false keeps only rows
     * with isPartial=0.
     */
    public final Charging getPreviousCharging(long vehicleId, long beforeTstamp, boolean ignorePartial) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String onlyFullCondition = ignorePartial ? "" : " AND (isPartial=0)";
        String query = String.format(Locale.US, "SELECT * FROM charging " +
                        " WHERE ((vehicleid=%d) AND (tstamp<%d)" + // vehicle + timestamp
                        onlyFullCondition + ") " + // isPartial
                        " ORDER BY tstamp DESC " +
                        " LIMIT 1",
                vehicleId, beforeTstamp);
        try (Cursor cursor = db.rawQuery(query, null)) {
            return (cursor.moveToFirst()) ? (new Charging(cursor)) : null;
        }
    }

    /**
     * Returns an open cursor that the caller must close. Column positions: _id 0, tstamp 1,
     * mileage 2, consumption 3, price 4, currency 5, isPartial 6, selfGen 7, note 8, vehicleid 9.
     * A limit of zero or less adds no LIMIT clause.
     */
    public final Cursor queryChargings(int limit, long vehicleId, boolean descending) {
        String query = String.format(Locale.US, "SELECT _id,tstamp,mileage,consumption,price,currency,isPartial,selfGen,note,vehicleid "
                + " FROM charging "
                + " WHERE (vehicleid=%d) ", // vehicle
                vehicleId);
        query += " ORDER BY tstamp " + (descending ? "DESC" : "ASC");
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Same columns as queryChargings, over [beginTstamp, endTstamp). With queryPrevious, the start
     * moves back to the latest non-partial charging before beginTstamp, and a failed lookup keeps
     * the original start.
     */
    public final Cursor queryChargingsInRange(long vehicleId, long beginTstamp, long endTstamp, boolean queryPrevious, boolean descending) {
        Charging prev = null;
        try {
            if (queryPrevious)
                prev = getPreviousCharging(vehicleId, beginTstamp, false);
        } catch (Exception ignored) {
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format(Locale.US, "SELECT _id,tstamp,mileage,consumption,price,currency,isPartial,selfGen,note,vehicleid "
                + " FROM charging "
                + " WHERE ((vehicleid=%d)" + // vehicle
                " AND (tstamp>=%d)" + // from-timestamp
                " AND (tstamp<%d)) " +  // to-timestamp
                " ORDER BY tstamp " +
                (descending ? "DESC" : "ASC") + " ",
                vehicleId, ((prev != null) ? prev.timestamp : beginTstamp), endTstamp);
        return db.rawQuery(query, null);
    }

    /**
     * Oldest first; rows that Charging cannot read are skipped.
     */
    public final ArrayList<Charging> getChargingsForVehicle(long vehicleId) {
        ArrayList<Charging> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.US, "SELECT * FROM charging WHERE vehicleid=%d " +
                "ORDER BY tstamp ASC", vehicleId);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                try {
                    list.add(new Charging(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return list;
    }

    /**
     * Returns null when no row matches.
     */
    public final ExpenseEntry getExpense(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + " FROM expense WHERE _id=" + id;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                return new ExpenseEntry(cursor);
            }
        }
        return null;
    }

    /**
     * descending gives newest first; exportToXml passes false.
     */
    public final ArrayList<ExpenseEntry> getExpensesForVehicle(long vehicleId, boolean descending) {
        ArrayList<ExpenseEntry> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.US, "SELECT * FROM expense WHERE vehicleid=%d " +
                "ORDER BY tstamp " + (descending ? "DESC" : "ASC"), vehicleId);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                try {
                    list.add(new ExpenseEntry(cursor));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return list;
    }

    /**
     * The expense list's cursor: columns _id, tstamp, type, name, amount, currency, mileage, note
     * (ExpenseListAdapter reads them by position), newest first. A limit of zero or less means no
     * LIMIT clause. The caller must close the cursor.
     */
    public final Cursor queryExpenses(int limit, long vehicleId) {
        String query = "SELECT _id,tstamp,type,name,amount,currency,mileage,note "
                + " FROM expense "
                + " WHERE vehicleid=? "
                + " ORDER BY tstamp DESC";
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The vehicle id is bound as a parameter, passed as its decimal text.
        return db.rawQuery(query, new String[]{Long.toString(vehicleId)});
    }

    /**
     * Only the id is bound and the table name is concatenated; every caller in this class passes a
     * fixed table name. The modification stamp is written first.
     */
    private void deleteById(String table, long id) {
        markModified(System.currentTimeMillis());
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE _id=?", new Object[]{id});
    }

    /**
     * Same as deleteById, but matches every row of one vehicle; a vehicle with no rows still moves
     * the modification stamp.
     */
    private void deleteByVehicle(String table, long vehicleId) {
        markModified(System.currentTimeMillis());
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE vehicleid=?", new Object[]{vehicleId});
    }

    public final void deleteRefueling(long id) {
        deleteById("refueling", id);
    }

    public final void deleteAdblue(long id) {
        deleteById("adblue", id);
    }

    public final void deleteCharging(long id) {
        deleteById("charging", id);
    }

    public final void deleteExpense(long id) {
        deleteById("expense", id);
    }

    public final void deleteOil(long id) {
        deleteById("oil", id);
    }

    public final void deleteTire(long id) {
        deleteById("tire", id);
    }

    public final void deleteAllRefuelings(long vehicleId) {
        deleteByVehicle("refueling", vehicleId);
    }

    public final void deleteAllAdblues(long vehicleId) {
        deleteByVehicle("adblue", vehicleId);
    }

    public final void deleteAllChargings(long vehicleId) {
        deleteByVehicle("charging", vehicleId);
    }

    public final void deleteAllExpenses(long vehicleId) {
        deleteByVehicle("expense", vehicleId);
    }

    public final void deleteAllOils(long vehicleId) {
        deleteByVehicle("oil", vehicleId);
    }

    public final void deleteAllTires(long vehicleId) {
        deleteByVehicle("tire", vehicleId);
    }

    /**
     * Removes the vehicle with all its entries and maintenance items in one transaction.
     */
    public final void deleteVehicle(long vehicleId) {
        // If any delete below throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back the work done on db.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The entry tables are cleared before the vehicle row itself. Each call rewrites the
            // modification stamp, so one vehicle deletion makes eight markModified writes.
            for (String table : new String[]{"refueling", "charging", "adblue", "expense", "oil", "tire", "maintenance"}) {
                deleteByVehicle(table, vehicleId);
            }
            deleteById("vehicle", vehicleId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
