/*
 * Feeds one vehicle's expenses to a table renderer. Rows are loaded once at construction, either
 * all of them or those in a timestamp range, and an empty result throws. The renderer sees seven
 * columns, mapped onto eight label slots by shifting every column from 1 upward, so slot 1 (time)
 * is skipped and visible column 1 shows the type. Two header rows give the labels and a
 * distance-unit row.
 */
package dalvorix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Locale;

public final class ExpenseTable
  implements TableDataSource
{
  /** Header labels of the columns date, time, type, name, amount, currency, mileage, note. */
  public static final int[] columnLabels = {R.string.date, R.string.time, R.string.type, R.string.name,
      R.string.amount, R.string.currency, R.string.mileage, R.string.note};

  public final ArrayList expenses;
  
  public ExpenseTable(long vehicleId)
  {
    expenses = FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, true);
    if (expenses.size() < 1) {
      // sneakyThrow throws by itself, so the outer throw only satisfies the compiler; the checked
      // Exception reaches the caller undeclared.
      throw sneakyThrow(new Exception(DalvoRixApp.getInstance().getString(R.string.cannotPrintEmptyTable)));
    }
  }
  
  public ExpenseTable(long vehicleId, long fromTimestamp, long toTimestamp)
  {
    FuelDatabase database = FuelDatabase.THE_INSTANCE;
    ArrayList list = new ArrayList();
    SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
    // The lower bound is inclusive, the upper exclusive, and rows come newest first: a range from
    // 1000 to 2000 keeps 1000 but not 2000. The cursor is closed by try-with-resources.
    try (Cursor cursor = readableDatabase.rawQuery("SELECT * FROM expense  WHERE ((vehicleid=" + vehicleId
        + ") AND (tstamp>=" + fromTimestamp + ") AND (tstamp<" + toTimestamp + "))  ORDER BY tstamp DESC", null))
    {
      while (cursor.moveToNext()) {
        try {
          list.add(new ExpenseEntry(cursor));
        } catch (Exception e) {
          // rows that cannot be read are skipped
        }
      }
    }
    expenses = list;
    if (expenses.size() < 1) {
      throw sneakyThrow(new Exception(DalvoRixApp.getInstance().getString(R.string.cannotPrintEmptyTable)));
    }
  }
  
  @Override
  public final Paint.Align getCellAlign(int row, int column)
  {
    Paint.Align align = Paint.Align.LEFT;
    // Shifted slots 4 (amount) and 6 (mileage), which are visible columns 3 and 5, are
    // right-aligned; header cells reuse this.
    if (column >= 1) {
      column++;
    }
    if ((column == 4) || (column == 6)) {
      align = Paint.Align.RIGHT;
    }
    return align;
  }
  
  @Override
  public final int getCellStyle(int row, int column)
  {
    return 1;
  }
  
  @Override
  public final Integer getCellColor(int row, int column)
  {
    return null;
  }
  
  @Override
  public final String getCellText(int row, int column)
  {
    // In the second header row, the distance unit sits over visible column 5 (mileage). The row's
    // other cells, and visible column 4 (currency) in both rows, stay empty.
    if ((row == 1) && (column == 5)) {
      return "[" + UnitUtils.getDistanceLabel() + "]";
    }
    if ((row == 1) || (column == 4)) {
      return "";
    }
    if (column >= 1) {
      column++;
    }
    return DalvoRixApp.getInstance().getString(columnLabels[column]);
  }
  
  @Override
  public final Object getCellValue(int row, int column)
  {
    String str = "";
    if (column >= 1) {
      column++;
    }
    ExpenseEntry expense = (ExpenseEntry)expenses.get(row);
    switch (column)
    {
    default: 
      return str;
    case 0: 
      return DateFormats.format(VehicleRecord.dateFormat, expense.timestamp);
    case 1: 
      return DateFormats.format(VehicleRecord.timeFormat, expense.timestamp);
    case 2: 
      return expense.type.toString();
    case 3: 
      return expense.title.trim();
    case 4: 
      return String.format(Locale.getDefault(), "", new Object[] { Double.valueOf(expense.amount) });
    case 5: 
      return expense.currency.trim();
    case 6: 
      // Mileage above -0.1, such as 0, is divided by the distance factor; a value like -1 falls
      // through to an empty string.
      if (expense.mileage > -0.1D) {
        return String.format(Locale.getDefault(), "", new Object[] { Double.valueOf(expense.mileage / UnitUtils.getDistanceFactor()) });
      }
      break;
    case 7: 
      return expense.note.trim();
    }
    return str;
  }
  
  @Override
  public final int getColumnCount()
  {
    // Seven visible columns over eight labels, because of the shift.
    return 7;
  }
  
  @Override
  public final Integer getHeaderNumber()
  {
    return Integer.valueOf(536910284);
  }
  
  @Override
  public final Paint.Align getHeaderAlign(int row, int column)
  {
    return getCellAlign(row, column);
  }
  
  @Override
  public final int getHeaderRowCount()
  {
    return 2;
  }
  
  @Override
  public final int getRowCount()
  {
    // At least 1, since both constructors throw on an empty list.
    return expenses.size();
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Erasure turns the cast into a no-op, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
