/*
 * Runs the tire form. It builds title and value rows for every wheel position once, then shows
 * only those the chosen vehicle's type has. buildForm creates each position's fields under keys
 * made from the position name and keeps the row pairs in positionRows. submit uses that map to set
 * visibility and, when asked, fills the fields from a record. buildTireRecord reads the same keys
 * back into a new record. submit needs positionRows to be filled first.
 */
package dalvorix;

import android.view.View;
import android.widget.AdapterView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.tire.NewTireActionActivity;

import java.util.EnumMap;

/**
 * The tire form: date, vehicle, mileage, note and, for each wheel position of the chosen
 * vehicle's type, the tire type, the tread depth and whether the tire was renewed. Choosing
 * another vehicle shows its positions.
 */
public final class TireEditor extends FormState {
    /** The rows of each position (its title row and its values row). */
    public EnumMap<TireEntry, TableRowContainer[]> positionRows;

    public TireEditor(NewTireActionActivity activity, boolean editMode) {
        super(activity, editMode);
        Preconditions2.initForm(this.form, this.timestamp);
        // With fill false, submit only sets which position rows are visible. The blank record's
        // empty tire map writes no values.
        submit(new TireRecord(Preconditions2.readDate(this.form), this.timestamp, 1.0, "",
                new EnumMap<TireEntry, JaTire>(TireEntry.class)), false);
    }

    @Override
    public final FormModel buildForm(boolean editMode) {
        final BaseActivity activity = this.activity;
        // Column 1 may stretch and shrink, so the wide value fields take the spare width.
        final FormModel form = this.builder.createForm(activity, false).setColumnStretchable(1).setColumnShrinkable(1);
        Preconditions2.addDateRow(this.builder, form, activity, editMode, 3, this.timestamp, null);
        Preconditions2.addVehicleRow(this.builder, form, activity, 3, this);
        Preconditions2.addMileageRow(this.builder, form, activity, 2);
        Preconditions2.addCommentRow(this.builder, "tire", form, activity, 3);
        this.positionRows = new EnumMap<TireEntry, TableRowContainer[]>(TireEntry.class);
        // Rows exist for all positions whatever the vehicle. Switching vehicles only toggles
        // visibility and never rebuilds the form.
        for (TireEntry position : TireEntry.values()) {
            TextItem title = new TextItem(activity, position.toString());
            title.textView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            form.addFieldAt(title, 4).endRow();
            // Taken right after endRow as the form's last row, so this must stay directly after
            // the title field is ended.
            TableRowContainer titleRow = form.getRow(form.getCellCount() - 1);
            // The "type.", "depth." and "renewed." keys are looked up by submit and
            // buildTireRecord, so all three must change together. The spinner lists
            // TireType.values() in ordinal order, which selectIndex(ordinal) and
            // values()[selectedPosition] rely on.
            form.addFieldAt(new SpinnerField("type." + position.name(), activity, (Object[]) TireType.values()), 1)
                    .addFieldAt(new DecimalItem("depth." + position.name(), activity, 3), 1)
                    .addText("mm")
                    .addField(FormBuilder.createCheckBox(R.string.renewed, activity, "renewed." + position.name()))
                    .endRow();
            TableRowContainer valuesRow = form.getRow(form.getCellCount() - 1);
            this.positionRows.put(position, new TableRowContainer[] {titleRow, valuesRow});
        }
        // The form is completed before the delimiters are applied and before the vehicle spinner
        // gets its listener.
        form.complete();
        Preconditions2.applyDelimiters(form);
        ((SpinnerField) form.field("vehicle")).spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected vehicle's id is passed as a Long to a ConsumerAdapter made with 1,
                // this editor and the form.
                new ConsumerAdapter(1, TireEditor.this, form).accept(Long.valueOf(id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return form;
    }

    /** The positions of a vehicle (by its type). */
    public static TireEntry[] positionsOf(long vehicleId) {
        // An id of -1 skips the database lookup. A missing or unknown vehicle falls back to the
        // car positions.
        NameValuePair vehicle = vehicleId != -1L ? FuelDatabase.THE_INSTANCE.getVehicle(vehicleId) : null;
        return TireEntry.forType(vehicle != null ? vehicle.type : FieldKind.CAR);
    }

    /**
     * Shows the positions of the record's vehicle; with fill set, also the record's tire values
     * (the other fields are filled by the screen).
     */
    public final void submit(TireRecord record, boolean fill) {
        java.util.List<TireEntry> shown = java.util.Arrays.asList(positionsOf(record.vehicleId));
        for (TireEntry position : TireEntry.values()) {
            int visibility = shown.contains(position) ? View.VISIBLE : View.GONE;
            for (TableRowContainer row : this.positionRows.get(position)) {
                row.getView().setVisibility(visibility);
            }
            // Without fill, only visibility changes and the fields keep what the user entered.
            if (!fill) {
                continue;
            }
            JaTire tire = (JaTire) record.tires.get(position);
            // Positions with no tire in the record keep their current field values.
            if (tire != null) {
                this.form.field("type." + position.name()).selectIndex(tire.type.ordinal());
                if (tire.treadDepth != null) {
                    this.form.field("depth." + position.name()).setValue(tire.treadDepth, 1);
                } else {
                    // A missing tread depth clears the field, so a value from an earlier record
                    // does not remain.
                    this.form.field("depth." + position.name()).setValue("");
                }
                ((ViewHolder) this.form.field("renewed." + position.name())).setChecked(tire.renewed);
            }
        }
    }

    public final void load(TireRecord record, boolean fill) {
        // Same as submit.
        submit(record, fill);
    }

    /** The tire entry as entered: the values of the positions the vehicle has. */
    public final TireRecord buildTireRecord() throws Exception {
        final FormModel form = this.form;
        final long vehicleId = Preconditions2.readDate(form);
        final double mileage = Preconditions2.readMileage(form);
        EnumMap<TireEntry, JaTire> tires = new EnumMap<TireEntry, JaTire>(TireEntry.class);
        // Only the positions of the vehicle's type are read. Values left in hidden rows are not
        // stored.
        for (TireEntry position : positionsOf(vehicleId)) {
            TireType type = TireType.values()[((SpinnerField) form.field("type." + position.name())).spinner
                    .getSelectedItemPosition()];
            Double depth = null;
            try {
                // An empty or unreadable depth becomes null instead of failing the whole record.
                depth = form.field("depth." + position.name()).parseValue();
            } catch (Exception ignored) {
            }
            boolean renewed = ((ViewHolder) form.field("renewed." + position.name())).isChecked();
            tires.put(position, new JaTire(position, type, depth, renewed));
        }
        // A negative mileage is stored as null.
        return new TireRecord(vehicleId, this.timestamp, mileage >= 0 ? Double.valueOf(mileage) : null,
                Preconditions2.readNote(form), tires);
    }
}
