/*
 * Feeds an expense table to BaseCursorAdapter in one of two modes chosen by constructor; both hide
 * cursor column 0, so data column n reads cursor column n+1. Mode 0 takes cell text, alignment and
 * the more-notice from the ExpenseCursor stored by bindCursor. Mode 1 formats dates, types,
 * amounts and distances itself and counts database rows for the more-notice.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.expense.ExpenseListLiveDataActivity;

import java.util.Locale;

public final class ExpenseListAdapter extends BaseCursorAdapter {
    /**
     * 0 when built from a Context alone and 1 with the activity; every switch below has case 0 and
     * treats anything else as mode 1.
     */
    public final int mode;
    /**
     * Mode 1: the activity that supplies strings and column titles. Mode 0: null until bindCursor
     * stores the ExpenseCursor, which getGroupCount checks.
     */
    public Object source;

    public ExpenseListAdapter(ExpenseListLiveDataActivity host, Context context) {
        super(context);
        mode = 1;
        source = host;
    }

    public ExpenseListAdapter(Context context) {
        super(context);
        mode = 0;
        source = null;
    }

    /**
     * Left-aligns every column except 3 and 5, which keep their gravity, then optionally
     * multiplies the current text size by the table line height, e.g. 30px at 1.5 gives 45px, so a
     * second call would compound it. Any exception, such as a view that is not a TextView, is
     * swallowed.
     */
    public static void alignTextView(View view, int columnIndex, boolean scaleText) {
        try {
            TextView v = (TextView) view;
            switch (columnIndex) {
                case 3:
                case 5:
                    // numeric columns keep their alignment
                    break;

                default:
                    v.setGravity(Gravity.LEFT);
            }
            if (scaleText) {
                final AppSettings settings = AppSettings.getInstance();
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * settings.getTableLineHeight());
            }
        } catch (Exception ignored) { }
    }
    
    /**
     * Scales first in the same way, then gives left gravity only to columns the cursor reports as
     * LEFT; other alignments keep the view's default.
     */
    public static void alignTextViewFromCursor(ExpenseCursor c, View view, int columnIndex, boolean scaleText) {
        try {
            TextView v = (TextView) view;
            if (scaleText) {
                final AppSettings settings = AppSettings.getInstance();
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * settings.getTableLineHeight());
            }
    
            Paint.Align align = c.getColumnAlign(columnIndex);
            if (align == Paint.Align.LEFT)
                v.setGravity(Gravity.LEFT);
        } catch (Exception ignored) { }
    }

    @Override
    public final int getDataColumnCount(Cursor cursor) {
        // Cursor column 0 is not shown, so for example 7 cursor columns give 6 data columns.
        switch (mode) {
            case 0:
                return (cursor.getColumnCount()) - 1;
            default:
                return (cursor.getColumnCount()) - 1;
        }
    }

    @Override
    public final CharSequence getColumnText(Cursor cursor, int dataColumn) {
        switch (mode) {
            case 0:
                return cursor.getString(dataColumn + 1);
            default: {
                final String value = cursor.getString(dataColumn + 1);
                final Locale locale = Locale.getDefault();
                switch (dataColumn) {
                    case 0:
                        try {
                            // Column 0 is parsed as a long and passed to the date format; a
                            // non-numeric value makes parseLong throw, and the raw text is shown
                            // instead.
                            return UnitUtils.getDateFormat().format(Long.valueOf(Long.parseLong(value)));
                        } catch (Exception ignored) {
                            return value;
                        }

                    case 1:
                        try {
                            // A value that names no ExpenseType constant, or a null value, falls
                            // back to the text of OTHER.
                            return ExpenseType.valueOf(value).toString();
                        } catch (Exception ignored) {
                            try {
                                return ExpenseType.OTHER.toString();
                            } catch (Exception e) {
                                return value;
                            }
                        }

                    case 3:
                        try {
                            // Reads cursor column 4 as a number and prints two decimals in the
                            // default locale, e.g. 12.5 becomes 12.50.
                            return String.format(locale, "%.2f", Double.valueOf(cursor.getDouble(4)));
                        } catch (Exception ignored) {
                            return value;
                        }

                    case 5:
                        try {
                            // A SQL NULL shows as empty text; otherwise the value is divided by
                            // the distance factor with one decimal, e.g. 150 with factor 2 gives
                            // 75.0.
                            if (cursor.isNull(6))
                                return "";
                            String distance = String.format(locale, "%.1f",
                                    Double.valueOf(cursor.getDouble(6) / UnitUtils.getDistanceFactor()));
                            return distance;
                        } catch (Exception ignored) {
                            return "";
                        }

                    default:
                        return value;
                }
            }
        }
    }

    @Override
    public final BorderView createGroupRow(int groupPosition) {
        switch (mode) {
            case 0:
                // Only group 0 gets true as the first BorderView flag; the other two flags are
                // fixed.
                return new BorderView(context, groupPosition == 0, false, true);
            default:
                return new BorderView((ExpenseListLiveDataActivity) source, groupPosition == 0, false, true);
        }
    }

    @Override
    public final BorderView createChildRow(int groupPosition, int childPosition) {
        switch (mode) {
            case 0: {
                // The last flag marks the final group: getGroupCount()-1 here and the literal 1 in
                // mode 1, which match because mode 1 always has two groups.
                return new BorderView(context, childPosition == 0, groupPosition == 0,
                        groupPosition == (getGroupCount() - 1));
            }
            default: {
                final ExpenseListLiveDataActivity activity = (ExpenseListLiveDataActivity) source;
                return new BorderView(activity, childPosition == 0, groupPosition == 0, groupPosition == 1);
            }
        }
    }

    @Override
    public final View newChildView(Cursor cursor, int groupPosition, int childPosition) {
        // Mode 0 takes alignment from the cursor, mode 1 from the fixed column rule; only child
        // views get scaled text, drop-down views do not.
        switch (mode) {
            case 0: {
                final ExpenseCursor c = (ExpenseCursor) cursor;
                View v = super.newChildView(cursor, groupPosition, childPosition);
                alignTextViewFromCursor(c, v, childPosition, true);
                return v;
            }
            default: {
                View v = super.newChildView(cursor, groupPosition, childPosition);
                alignTextView(v, childPosition, true);
                return v;
            }
        }
    }

    @Override
    public final View newDropDownChildView(Cursor cursor, int groupPosition, int childPosition) {
        switch (mode) {
            case 0: {
                final ExpenseCursor c = (ExpenseCursor) cursor;
                View v = super.newDropDownChildView(cursor, groupPosition, childPosition);
                alignTextViewFromCursor(c, v, childPosition, false);
                return v;
            }
            default: {
                View v = super.newDropDownChildView(cursor, groupPosition, childPosition);
                alignTextView(v, childPosition, false);
                return v;
            }
        }
    }

    @Override
    public final String getGroupTitle(Cursor cursor) {
        switch (mode) {
            case 0:
                return ((ExpenseCursor) cursor).getMoreNotice();
            default: {
                final AppSettings settings = AppSettings.getInstance();
                // With the line limit switched off there is no more-notice.
                if (!settings.isTableLineUseLimit()) return "";
                final int max = settings.getTableLineLimit();
                long vehicleId = -1;
                // A missing or non-numeric tag leaves vehicleId at -1, which drops the WHERE
                // clause so that all expenses are counted.
                try {
                    // the container's tag carries the selected vehicle id
                    Object data = table.container.getTag(ViewController.VEHICLE_TAG);
                    vehicleId = ((Number) data).longValue();
                } catch (Exception ignored) {
                }
                final FuelDatabase db = FuelDatabase.THE_INSTANCE;
                Cursor c = null;
                int count = 0;
                try {
                    StringBuilder sb = new StringBuilder("SELECT COUNT (*) FROM expense");
                    if (vehicleId >= 0) {
                        String clause = String.format(Locale.US, "vehicleid=%d", vehicleId);
                        sb.append(" WHERE (").append(clause).append(')');
                    }
                    c = db.dbHelper.getReadableDatabase().rawQuery(sb.toString(), null);
                    if (c.moveToFirst()) {
                        count = c.getInt(0);
                    }
                } finally {
                    // Closes the cursor even when the query or the read throws.
                    if (c != null) {
                        c.close();
                    }
                }
                // Only rows beyond the limit are announced: max 50 and count 73 pass 23 to the
                // xMore string, while a count equal to max gives empty text.
                if (max < count) {
                    return ((ExpenseListLiveDataActivity) source).getString(R.string.xMore, count - max);
                } else {
                    return "";
                }
            }
        }
    }

    @Override
    public TextView newGroupView(Cursor cursor) {
        switch (mode) {
            // Mode 0 scales group header text like child text; mode 1 leaves headers at their
            // default size.
            case 0: {
                TextView tv = super.newGroupView(cursor);
                try {
                    final AppSettings settings = AppSettings.getInstance();
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * settings.getTableLineHeight());
                } catch (Exception ignored) {
                }
                return tv;
            }
            default:
                return super.newGroupView(cursor);
        }
    }

    @Override
    public final int getGroupCount() {
        switch (mode) {
            case 0:
                // Zero groups until bindCursor has stored a cursor, two afterwards.
                return null != ((ExpenseCursor) source) ? 2 : 0;
            default:
                return 2;
        }
    }

    @Override
    public final String getChildText(Cursor cursor, int groupPosition, int childPosition) {
        switch (mode) {
            case 0:
                return ((ExpenseCursor) cursor).getCellText(groupPosition, childPosition);
            default: {
                // Mode 1: group 0 shows the activity's column titles; group 1 shows only the
                // bracketed distance unit label, under column 5.
                if (groupPosition == 1) {
                    if (childPosition == 5) {
                        return String.format(Locale.ENGLISH, "[%s]", UnitUtils.getDistanceLabel());
                    } else {
                        return "";
                    }
                } else {
                    return ((ExpenseListLiveDataActivity) source).columnTitles[childPosition];
                }
            }
        }
    }

    @Override
    public void bindCursor(Activity host, Cursor cursor) {
        switch (mode) {
            case 0:
                // source is set before super.bindCursor, so any group count read during binding
                // already sees the cursor.
                source = (ExpenseCursor) cursor;
                super.bindCursor(host, cursor);
                break;
            default:
                super.bindCursor(host, cursor);
                break;
        }
    }
}
