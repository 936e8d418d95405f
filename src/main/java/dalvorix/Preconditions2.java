package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import androidx.fragment.app.FragmentActivity;

import at.mivania.android.dalvorix.R;

import java.util.Date;

/**
 * Rows shared by the edit forms (date, vehicle, mileage, currency, note) with their readers and
 * writers, and the argument checks of the Kotlin parts.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    // argument checks

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkParameter(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static void checkExpressionValue(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static void checkResult(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNonNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void requireNonNullValue(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Set equality (same size, all elements contained). */
    public static boolean setEquals(java.util.Collection set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof java.util.Set)) {
            return false;
        }
        java.util.Set o = (java.util.Set) other;
        return set.size() == o.size() && set.containsAll(o);
    }

    /** The hash code of a set: the sum of its elements' hash codes. */
    public static int setHashCode(java.util.Collection set) {
        int h = 0;
        for (Object e : set) {
            h += e != null ? e.hashCode() : 0;
        }
        return h;
    }

    // drawables

    /** A drawable resource (vector drawables included). */
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable getIcon(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** A drawable resource tinted with a colour. */
    public static Drawable getTintedIcon(Context context, int resId, int color) {
        Drawable d = getDrawable(context, resId);
        if (d == null) {
            return null;
        }
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    public static Drawable tintedDrawable(Context context, int resId, int color) {
        return getTintedIcon(context, resId, color);
    }

    /** Suppresses (or allows again) the layout of a view group while it animates. */
    public static void suppressLayout(ViewGroup parent, boolean suppress) {
        parent.suppressLayout(suppress);
    }

    // rows

    /** The date row: a button showing the entry's date and time that opens the picker. */
    public static FormModel addDateRow(FormBuilder builder, FormModel form, final Activity activity,
                                       boolean editMode, int span, long timestamp, Object unused) {
        final PhotoOption dateButton = new PhotoOption("date", activity,
                UnitUtils.getDateTimeFormat().format(new Date(timestamp)), null);
        dateButton.button.setTag(Long.valueOf(timestamp));
        dateButton.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object ts = v.getTag();
                TimestampDialog.show((FragmentActivity) activity,
                        ts instanceof Long ? ((Long) ts).longValue() : System.currentTimeMillis(), "timestamp", true);
            }
        });
        return form.addLabel(R.string.date).addFieldAt(dateButton, span).endRow();
    }

    /** The vehicle row: a spinner of all vehicles in the user's order, the selected one chosen. */
    public static FormModel addVehicleRow(FormBuilder builder, FormModel form, Activity activity, int span,
                                          FormState state) {
        SpinnerField vehicles = new SpinnerField("vehicle", activity, true, new SpinnerItem[0]);
        FuelDatabase.THE_INSTANCE.fillVehicleArray(vehicles);
        return form.addLabel(R.string.vehicle).addFieldAt(vehicles, span).endRow();
    }

    /** The mileage row with the distance unit. */
    public static FormModel addMileageRow(FormBuilder builder, FormModel form, Activity activity, int span) {
        return form.addLabel(R.string.mileage).addFieldAt(new DecimalItem("mileage", activity, 5), span)
                .addText(UnitUtils.getDistanceLabel()).endRow();
    }

    /** The note row, suggesting the notes stored before in the table. */
    public static FormModel addCommentRow(FormBuilder builder, String table, FormModel form, Activity activity,
                                          int span) {
        AutoCompleteItem note = new AutoCompleteItem("note", activity, FuelDatabase.distinctValues(table, "note"));
        note.input.setEms(8);
        return form.addLabel(R.string.note).addFieldAt(note, span).endRow();
    }

    /** The currency cell, added to the current row; a watcher (may be null) hears its changes. */
    public static TextField addLocationField(FormModel form, Context context, TextWatcher watcher) {
        TextField currency = new TextField("currency", context);
        currency.editText.setEms(3);
        if (watcher != null) {
            currency.editText.addTextChangedListener(watcher);
        }
        form.addField(currency);
        return currency;
    }

    /** Number fields take the alphanumeric keyboard when the user chose it in the settings. */
    public static void applyDelimiters(SettingsForm form) {
        if (form instanceof FormModel) {
            applyDelimiters((FormModel) form);
        }
    }

    public static void applyDelimiters(FormModel form) {
        if (!FormFactory.useAlphanumericKeyboard) {
            return;
        }
        for (Object field : form.fields.values()) {
            android.widget.EditText edit = field instanceof DecimalItem ? ((DecimalItem) field).editText
                    : field instanceof InputField ? ((InputField) field).editText : null;
            if (edit != null) {
                edit.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                edit.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789.,-"));
            }
        }
    }

    // writers

    /** Shows the timestamp on the date button. */
    public static void refreshDate(FormModel form, long timestamp) {
        FormItem item = form.findById("date");
        if (item instanceof PhotoOption) {
            ((PhotoOption) item).button.setText(UnitUtils.getDateTimeFormat().format(new Date(timestamp)));
            ((PhotoOption) item).button.setTag(Long.valueOf(timestamp));
        }
    }

    public static void initForm(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    public static void applyDate(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    public static void refreshDateFields(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    public static void setTimestamp(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    public static void applyTimestamp(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    public static void setDateTime(FormModel form, long timestamp) {
        refreshDate(form, timestamp);
    }

    /** Shows a mileage in the user's distance unit; a negative one (unset) as an empty field. */
    public static void setMileage(FormModel form, double mileage) {
        AmountField field = form.field("mileage");
        if (mileage < 0) {
            field.setValue("");
        } else {
            field.setValue(mileage / UnitUtils.getDistanceFactor(), 1);
        }
    }

    public static void applyMileage(FormModel form, double mileage) {
        setMileage(form, mileage);
    }

    public static void setOdometer(FormModel form, double mileage) {
        setMileage(form, mileage);
    }

    public static void setNote(FormModel form, String note) {
        form.field("note").setValue(note != null ? note : "");
    }

    public static void applyNote(FormModel form, String note) {
        setNote(form, note);
    }

    // readers

    /** The id of the vehicle chosen in the form. */
    public static long readDate(FormModel form) {
        return ((SpinnerField) form.field("vehicle")).getSelectedItemId();
    }

    public static long getFormDate(FormModel form) {
        return readDate(form);
    }

    /** The mileage in kilometres; -1 when the field holds no number. */
    public static double readMileage(FormModel form) {
        try {
            return form.field("mileage").parseValue() * UnitUtils.getDistanceFactor();
        } catch (Exception e) {
            return -1.0;
        }
    }

    public static String readNote(FormModel form) {
        return form.field("note").getText().trim();
    }

    public static String readComment(FormModel form) {
        return readNote(form);
    }
}
