/*
 * Keeps entries in a linked list filled one of three ways: a record per cursor row, a given array
 * of fixes, or fixes summed over one vehicle's refuelings between full fill-ups. Iteration follows
 * insertion order, and both cursor-based constructors close their cursor even when reading fails.
 */
package dalvorix;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public final class FuelEntryList implements Iterable {
  // 1 when the entries were read as records from a cursor, 0 otherwise
  public final int kind;
  public final LinkedList entries;

  /**
   * Rows whose record cannot be built are skipped.
   */
  public FuelEntryList(Cursor cursor) {
    this.kind = 1;
    this.entries = new LinkedList();
    try {
      while (cursor.moveToNext()) {
        try {
          this.entries.add(new Refueling(cursor, false));
        } catch (Exception ignored) {
        }
      }
    } finally {
      cursor.close();
    }
  }

  public FuelEntryList() {
    this.kind = 0;
    this.entries = new LinkedList();
  }

  public FuelEntryList(LocationFix[] fixes) {
    this.kind = 0;
    this.entries = new LinkedList();
    this.entries.addAll(Arrays.asList(fixes));
  }

  @Override
  public Iterator iterator() {
    return this.entries.iterator();
  }

  /**
   * Expects a list of fixes: on the cursor-built list the cast throws, and on an empty list
   * getLast throws NoSuchElementException.
   */
  public LocationFix lastEntry() {
    return (LocationFix) this.entries.getLast();
  }

  public FuelEntryList(FuelDatabase db, long vehicleId) {
    this.kind = 0;
    Cursor cursor = db.queryRefuelings(0, vehicleId, false);
    this.entries = new LinkedList();
    try {
      // d sums quantity, d2 sums price, d3 holds the mileage of the last full fill-up and text the
      // currency of pending partial rows; state feeds ProtoUtil.nextState.
      int state = 1;
      double d = 0.0;
      String text = "";
      double d2 = 0.0;
      double d3 = 0.0;
      while (cursor.moveToNext()) {
        long ts;
        double mil;
        String cur;
        try {
          cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
          ts = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
          mil = cursor.getDouble(cursor.getColumnIndexOrThrow("mileage"));
          double q = cursor.getDouble(cursor.getColumnIndexOrThrow("consumption"));
          double total = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
          cur = VehicleRecord.readString(cursor, "currency");
          boolean partial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
          VehicleRecord.readString(cursor, "note");
          VehicleRecord.readString(cursor, "fuel");
          int next = ProtoUtil.nextState(state);
          if (next == 0) {
            // the first full refueling only sets the starting mileage
            if (partial) {
              continue;
            }
            d = 0.0;
            d2 = 0.0;
            state = 2;
            text = "";
            d3 = mil;
            continue;
          }
          if (next != 1)
            continue;
          // a change of currency restarts from the next full refueling
          if (d2 > 0.0 && !text.equals(cur)) {
            state = 1;
            continue;
          }
          // Partial rows only add to the sums, and the next full row closes the interval. Example:
          // a full fill-up at 1000, a partial of 20 for 30.0, then a full of 25 for 40.0 at 1500
          // give a fix of distance 500, quantity 45 and total 70.0.
          d += q;
          d2 += total;
          if (partial) {
            text = cur;
            continue;
          }
        } catch (Exception ignored) {
          continue;
        }
        try {
          this.entries.add(new LocationFix(ts, mil - d3, d, d2, cur));
          d2 = 0.0;
          d = 0.0;
        } catch (Exception e) {
          text = cur;
          continue;
        }
        text = "";
        d3 = mil;
      }
    } finally {
      cursor.close();
    }
  }

}
