/*
 * Creates the app's SQLite tables through an SQLiteOpenHelper, using one schema list both for a
 * new database and for any upgrade. ensureSchema runs only CREATE TABLE IF NOT EXISTS statements,
 * so it can run against a database that already holds some or all of the tables without losing
 * rows. statements drops all nine tables, and running ensureSchema afterwards leaves them empty.
 */
package dalvorix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the main database and creates its tables. The column orders of vehicle and maintenance
 * matter: exportToXml and Maintenance(Cursor) read those rows by position.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Run by restoreFromXml before ensureSchema: a restore replaces every table.
     */
    public static final String[] statements = {
            "DROP TABLE IF EXISTS refueling",
            "DROP TABLE IF EXISTS charging",
            "DROP TABLE IF EXISTS adblue",
            "DROP TABLE IF EXISTS expense",
            "DROP TABLE IF EXISTS oil",
            "DROP TABLE IF EXISTS tire",
            "DROP TABLE IF EXISTS maintenance",
            "DROP TABLE IF EXISTS vehicle",
            "DROP TABLE IF EXISTS events"
    };

    /**
     * IF NOT EXISTS leaves existing tables as they are, so a column added to a statement here
     * never reaches a table that already exists. refueling allows one row per vehicle and
     * timestamp; a second insert with the same pair breaks the UNIQUE constraint. events has no
     * _id column, and its name is unique.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS vehicle ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT, "
                    + "type INTEGER)",
            "CREATE TABLE IF NOT EXISTS refueling ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "mileage REAL, "
                    + "consumption REAL, "
                    + "price REAL, "
                    + "currency TEXT, "
                    + "isPartial INTEGER, "
                    + "note TEXT, "
                    + "fuel TEXT, "
                    + "UNIQUE (vehicleid, tstamp))",
            "CREATE TABLE IF NOT EXISTS charging ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "mileage REAL, "
                    + "consumption REAL, "
                    + "price REAL, "
                    + "currency TEXT, "
                    + "isPartial INTEGER, "
                    + "selfGen INTEGER, "
                    + "note TEXT)",
            "CREATE TABLE IF NOT EXISTS adblue ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "mileage REAL, "
                    + "amount REAL, "
                    + "price REAL, "
                    + "currency TEXT, "
                    + "isPartial INTEGER, "
                    + "note TEXT)",
            "CREATE TABLE IF NOT EXISTS expense ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "type TEXT, "
                    + "name TEXT, "
                    + "amount REAL, "
                    + "currency TEXT, "
                    + "mileage REAL, "
                    + "note TEXT)",
            "CREATE TABLE IF NOT EXISTS oil ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "type TEXT, "
                    + "amount REAL, "
                    + "mileage REAL, "
                    + "note TEXT)",
            "CREATE TABLE IF NOT EXISTS tire ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "tstamp INTEGER, "
                    + "mileage REAL, "
                    + "note TEXT, "
                    + "jaTires TEXT)",
            "CREATE TABLE IF NOT EXISTS maintenance ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vehicleid INTEGER, "
                    + "type INTEGER, "
                    + "name TEXT, "
                    + "initial REAL, "
                    + "period REAL, "
                    + "doNotification INTEGER, "
                    + "lastNotification REAL, "
                    + "residualPeriod REAL)",
            "CREATE TABLE IF NOT EXISTS events ("
                    + "name TEXT UNIQUE, "
                    + "tstamp INTEGER)"
    };

    /**
     * The version is stored in the database file; opening with a higher number triggers onUpgrade.
     * A null factory gives the default cursors.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Static, so it can run on any open database without a helper. Each statement runs on its own,
     * and a failing one throws SQLException and skips the rest. No foreign keys are declared, so
     * the table order carries no dependency.
     */
    public static void ensureSchema(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created; SQLiteOpenHelper wraps it in a
        // transaction, so a failure leaves no partial schema.
        ensureSchema(db);
    }

    /**
     * Every old and new version takes the same path: tables that are missing are created, and
     * existing tables and their rows are kept unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // the version 1 layout is not known here; missing tables are added
        ensureSchema(db);
    }
}
