/*
 * Reacts to spinner selections in two modes picked by kind. Kind 0 rebuilds part of a maintenance
 * form when the interval type changes, switching the initial value, the unit label and the
 * third-row input between date-based and distance-based forms. Any other kind restores the last
 * fuel type stored for the selected vehicle from a JSON file and passes it to the fuel field.
 */
package dalvorix;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.NewMaintenanceActivity;

import java.io.File;
import java.io.FileReader;
import java.util.GregorianCalendar;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RefuelingItemSelectedListener implements AdapterView.OnItemSelectedListener {
   public final int kind;
   public final Object target;
   public final FormElement form;
   public final KeyedLayoutView field;

   public RefuelingItemSelectedListener(Object target, FormElement form, KeyedLayoutView field, int kind) {
      this.kind = kind;
      this.target = target;
      this.form = form;
      this.field = field;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      switch (kind) {
         case 0: {
            TextItem label = (TextItem)field;
            MaintenanceForm holder = (MaintenanceForm)target;
            NewMaintenanceActivity activity = holder.owner;
            // The spinner position indexes MaintenanceType.values() directly, so the item order
            // must match the enum order; ordinal 0 is handled as the distance case.
            MaintenanceType type = MaintenanceType.values()[position];
            FormModel model = (FormModel)form;
            TextItem unitItem = (TextItem)model.getRows(4).get(2);
            if (type.ordinal() != 0) {
               label.setText(activity.getString(R.string.xBefore, activity.getString(R.string.days)));

               try {
                  // An initial value that does not parse as a short date, such as a number left
                  // from the distance case, is replaced with today's date.
                  UnitUtils.getShortDateFormat().parse(model.getField("initial").getValue());
               } catch (Exception e) {
                  model.getField("initial").setValue(UnitUtils.getShortDateFormat().format((new GregorianCalendar()).getTime()));
               }

               ClickHandler2 clickHandler = new ClickHandler2(5, this, model);
               PhotoOption dateOption = new PhotoOption(activity, androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.calendar_small), clickHandler, false, false);
               TableRowContainer row = model.getRow(3);
               // The table view and the children list are both trimmed at index 2, so they stay in
               // step before the new cell is added.
               row.table.removeViewAt(2);
               row.children.remove(2);
               row.addChild(dateOption, 1, 2);
               unitItem.setText(type.toString());
            } else {
               DistanceUnit distanceUnit = AppSettings.getInstance().getUnitsSystem("distance");

               try {
                  // A value that is not an integer, such as a date left from the other case, is
                  // reset to 0.
                  Integer.parseInt(model.getField("initial").getValue());
               } catch (Exception e) {
                  model.getField("initial").setValue("0");
               }

               String unitCode = distanceUnit.getCode();
               unitItem.setText(unitCode);
               TableRowContainer row = model.getRow(3);
               row.table.removeViewAt(2);
               row.children.remove(2);
               row.addChild(new TextItem(activity, unitCode), 1, 2);
               label.setText(activity.getString(R.string.xBefore, AppSettings.getInstance().getUnitsSystem("distance").getCode()));
            }
            break;
         }
         default:
            // Skipped while the search controller is busy.
            if (!((SearchController)target).busy) {
               try {
                  TreeMap<Long, NamedTimestamp> lastFuelTypes = new TreeMap<>();
                  lastFuelTypes.clear();

                  try {
                     // A missing or unreadable file is swallowed by the surrounding catch, which
                     // leaves the map empty and the field unchanged.
                     File file = new File(DalvoRixApp.getInstance().getFilesDir(), "lastFuelTypes.json");
                     JSONArray entries = new JSONArray(readText(new FileReader(file)));

                     for (int i = 0; i < entries.length(); ++i) {
                        try {
                           // A malformed entry is skipped on its own; a later entry for the same
                           // vehicle id replaces an earlier one.
                           JSONObject entry = entries.getJSONObject(i);
                           long vehicleId = entry.getLong("vehicleid");
                           String fuel = entry.getString("fuel");
                           NamedTimestamp fuelType = new NamedTimestamp(fuel, vehicleId);
                           lastFuelTypes.put(vehicleId, fuelType);
                        } catch (Exception e) {
                        }
                     }
                  } catch (Exception e) {
                  }

                  // Looked up by the vehicle id selected in the spinner.
                  NamedTimestamp lastFuelType = lastFuelTypes.get(((SpinnerField)form).getSelectedItemId());
                  String fuelName;
                  if (lastFuelType != null) {
                     fuelName = lastFuelType.name;
                  } else {
                     fuelName = null;
                  }

                  // A null or empty name leaves the current fuel type as it is.
                  if (fuelName != null && !fuelName.isEmpty()) {
                     ((FuelTypeCallback)field).setFuelType(fuelName);
                  }
               } catch (Exception e) {
                  Log.e("RefuelingViewBuilder", "onItemSelected", e);
               }
            }
      }
   }

   /** The whole text of a reader. */
   public static String readText(java.io.Reader reader) throws java.io.IOException {
      // Reads in 4096-char chunks until read returns -1, and closes the reader in finally even
      // when reading fails.
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[4096];
      try {
         for (int n; (n = reader.read(buf)) > 0; ) {
            sb.append(buf, 0, n);
         }
      } finally {
         reader.close();
      }
      return sb.toString();
   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
