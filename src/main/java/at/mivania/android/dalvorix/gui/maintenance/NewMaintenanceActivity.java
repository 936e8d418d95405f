/*
 * One form screen both adds and edits a maintenance record. If the intent carries a "maintenance"
 * XML extra that parses, the record is rebuilt from it and its values are written into the
 * MaintenanceForm fields, and an ExpenseSaveAction is bound to the record's id; otherwise an empty
 * form with an ExpenseAddAction is shown. The DateCallback hook writes a picked date into the
 * "initial" field. Dialog state is stored under "dlg" and restored at the end of onCreate.
 */
package at.mivania.android.dalvorix.gui.maintenance;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.SpinnerField;
import dalvorix.CheckBoxView;
import dalvorix.BaseActivity;
import dalvorix.ExpenseAddAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.DistanceUnit;
import dalvorix.UnitUtils;
import dalvorix.MaintenanceType;
import dalvorix.FuelDatabase;
import dalvorix.XmlUtils;
import dalvorix.MaintenanceForm;
import dalvorix.ExpenseSaveAction;
import dalvorix.FuelWrapper;
import dalvorix.DateCallback;
import dalvorix.AppSettings;
import dalvorix.SpinnerField2;
import dalvorix.Maintenance;

import java.util.Calendar;

import org.w3c.dom.Element;

public final class NewMaintenanceActivity extends BaseActivity implements DateCallback {

  public MaintenanceForm form = null;

  public NewMaintenanceActivity() {
    super(true, true, true);
  }

  @Override
  public final void onDateChanged(final Calendar date) {
    // This relies on onCreate having created the form; the date is written as text in the short
    // date format.
    form.form.get("initial").setValue(UnitUtils.getShortDateFormat().format(date.getTime()));
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Maintenance maintenance;

    final Intent intent = getIntent();

    try {
      if (intent.hasExtra("maintenance")) {
        final String data = intent.getStringExtra("maintenance");
        // Any failure here (a parse error, a missing vehicleId child, non-numeric text) is caught
        // and leaves maintenance null, so a malformed extra opens the add screen.
        final Element element = XmlUtils.parseDocument(data).getDocumentElement();

        // vehicle id
        final long vehicleId =
          Long.parseLong(XmlUtils.getChildElement(element, "vehicleId").getFirstChild().getNodeValue());

        maintenance = Maintenance.fromXml(element, vehicleId);
      }
      else
        maintenance = null;
    }
    catch (final Exception e) {
      maintenance = null;
    }

    if (maintenance != null) {
      final double initial = maintenance.initial;

      form = new MaintenanceForm(this);

      // lastNotification is copied onto the form object, not into any field.
      form.lastNotification = maintenance.lastNotification;

      final FormModel model = form.form;

      model.get("vehicle").setValue(FuelDatabase.THE_INSTANCE.getVehicleName(maintenance.vehicleId));

      {
        // The spinner is set by enum ordinal, so its entries must follow the declaration order of
        // MaintenanceType.
        final SpinnerField2 type2 = (SpinnerField2)model.get("type");
        final MaintenanceType type = maintenance.type;
        ((SpinnerField)type2).selectIndex(type.ordinal());
      }

      model.get("name").setValue(maintenance.name);

      {
        final CheckBoxView doNotification2 = (CheckBoxView)model.get("doNotification");
        doNotification2.setChecked(maintenance.doNotification);
      }

      // Ordinal 0 holds distances in stored units, and every other type treats initial as a julian
      // day (2460000.6 rounds to 2460001 and is shown as a date) and period as a plain number.
      if (maintenance.type.ordinal() != 0) {
        // date
        final String formattedDate = UnitUtils.getShortDateFormat()
          .format(UnitUtils.julianToGregorian((int)Math.round(initial)).getTime());
        model.get("initial").setValue(formattedDate);

        // period
        model.get("period").setValue(String.format("%.0f", maintenance.period));

        // residualPeriod
        final Double presetResidualPeriod = maintenance.residualPeriod;
        // A null residualPeriod leaves that field at its default.
        if (presetResidualPeriod != null) {
          model.get("residualPeriod").setValue(String.format("%.0f", presetResidualPeriod));
        }
      }
      else {
        DistanceUnit distanceUnit = AppSettings.getInstance().getUnitsSystem("distance");

        // Stored distances are divided by the unit factor, so with a factor of 1.609 an initial of
        // 16090 shows as "10000".
        model.get("initial").setValue(String.format("%.0f", initial / distanceUnit.getFactor()));

        model.get("period").setValue(String.format("%.0f", maintenance.period / distanceUnit.getFactor()));

        final Double presetResidualPeriod = maintenance.residualPeriod;
        if (presetResidualPeriod != null) {
          model.get("residualPeriod")
            .setValue(String.format("%.0f", presetResidualPeriod / distanceUnit.getFactor()));
        }
      }

      final long id = maintenance.id;
      // The save action receives the form, the record's id and code 6.
      final ExpenseSaveAction menuHandler1 = new ExpenseSaveAction(form, id, 6);

      final FormLayout layout = new FormLayout(this, null, menuHandler1,
        new FuelWrapper(2, this));
      setContentView(layout);

      showTitle(R.string.editMaintenance);
    }
    else {
      form = new MaintenanceForm(this);

      // New records use an add action with code 11 instead of an id.
      final ExpenseAddAction addHandler = new ExpenseAddAction(11, form);

      final FormLayout layout = new FormLayout(this, null, addHandler,
        new FuelWrapper(2, this));
      setContentView(layout);

      showTitle(R.string.addMaintenance);
    }

    try {
      // On a first start the bundle is null, getString throws and the catch leaves the form as
      // built; saved state is applied only when present.
      final String dialogState = savedInstanceState.getString("dlg");
      if (dialogState != null) {
        form.form.setDialogState(dialogState);
      }
    }
    catch (final Exception ignored) {
    }
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    try {
      // Dialog state is written only once a form exists, and any throwable is ignored so saving
      // state cannot fail.
      if (form != null) {
        outState.putString("dlg", form.form.getDialogState());
      }
    }
    catch (final Throwable ignored) {
    }
  }
}
