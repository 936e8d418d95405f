package dalvorix;

import android.widget.Spinner;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.NewMaintenanceActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The maintenance form: vehicle, type (distance, days, months, years), name, start (mileage or
 * date), period, notification and its warning margin. Changing the type switches the start
 * between a mileage and a date with a picker button (RefuelingItemSelectedListener kind 0).
 * Rows: 0 vehicle, 1 type, 2 name, 3 start, 4 period, 5 notification, 6 warning margin.
 */
public final class MaintenanceForm extends FormState {
    public final NewMaintenanceActivity owner;
    /** Kept from the edited maintenance, so an edit does not notify again. */
    public Double lastNotification;
    public TextItem residualLabel;

    public MaintenanceForm(NewMaintenanceActivity activity) {
        super(activity, false);
        this.owner = activity;
        this.lastNotification = null;
    }

    @Override
    public final FormModel buildForm(boolean editMode) {
        final BaseActivity activity = this.activity;
        final FormModel form = this.builder.createForm(activity, false).setColumnStretchable(1).setColumnShrinkable(1);
        Preconditions2.addVehicleRow(this.builder, form, activity, 2, this);
        final SpinnerField type = new SpinnerField("type", activity, (Object[]) MaintenanceType.values());
        form.addLabel(R.string.type).addFieldAt(type, 2).endRow();
        form.addLabel(R.string.name).addFieldAt(new TextField("name", activity), 2).endRow();
        form.addLabel(R.string.start).addFieldAt(new TextField("initial", activity, "0", false), 1)
                .addText(UnitUtils.getDistanceLabel()).endRow();
        form.addLabel(R.string.period).addFieldAt(new TextField("period", activity, null, true), 1)
                .addText(UnitUtils.getDistanceLabel()).endRow();
        form.addItem(FormBuilder.createCheckBox(R.string.notification, activity, "doNotification"), 3).endRow();
        this.residualLabel = new TextItem(activity, "");
        form.addField(this.residualLabel).addFieldAt(new TextField("residualPeriod", activity, null, true), 1).endRow();
        form.complete();
        Preconditions2.applyDelimiters(form);
        type.spinner.setOnItemSelectedListener(new RefuelingItemSelectedListener(this, form, this.residualLabel, 0));
        return form;
    }

    /** Reads a whole or decimal number; null for an empty field. */
    private static Double readNumber(AmountField field) {
        String text = field.getText().trim();
        if (text.length() == 0) {
            return null;
        }
        return AmountField.parse(text);
    }

    /** The maintenance as entered; an empty name or a period not above 0 throws with its message. */
    public final Maintenance buildMaintenance() throws Exception {
        final FormModel form = this.form;
        final long vehicleId = Preconditions2.readDate(form);
        final MaintenanceType type = MaintenanceType.values()[((SpinnerField) form.field("type")).spinner.getSelectedItemPosition()];
        final String name = form.field("name").getText().trim();
        final boolean notify = ((ViewHolder) form.field("doNotification")).isChecked();
        Double period = readNumber(form.field("period"));
        Double residual = readNumber(form.field("residualPeriod"));
        if (type == MaintenanceType.DISTANCE) {
            final double factor = UnitUtils.getDistanceFactor();
            Double initial = readNumber(form.field("initial"));
            return new DistanceMaintenance(vehicleId, name, initial != null ? initial * factor : 0.0,
                    period != null ? period * factor : 0.0, notify, this.lastNotification,
                    residual != null ? residual * factor : null);
        }
        Calendar start = new GregorianCalendar();
        start.setTime(UnitUtils.getShortDateFormat().parse(form.field("initial").getText().trim()));
        GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTimeInMillis(start.getTimeInMillis());
        return new CursorDateItem(vehicleId, name, startDate, period != null ? (int) Math.round(period) : 0, notify,
                this.lastNotification, residual, type.ordinal() - 1);
    }
}
