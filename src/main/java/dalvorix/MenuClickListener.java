/*
 * Menu click handler whose behavior depends on kind. Kind 0 toggles the stations screen between
 * table and list display; any other kind runs target as a Callable. Both paths return true, so the
 * click is always consumed.
 */
package dalvorix;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import java.util.concurrent.Callable;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
   public final Context context;
   public final Object target;
   public final int kind;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
       GasStationsLiveDataActivity3 activity3;
       switch (this.kind) {
           case 0:

               activity3 = (GasStationsLiveDataActivity3) this.target;


               try {
                   // The flag flips first, so the preference, title, icon and rebuilt map view all
                   // follow the new state.
                   activity3.showTable ^= true;
                   ChartHolder preferences = AppPreferences.getInstance();
                   if (activity3.showTable) {
                       // The key is stored only when true and removed otherwise, so an absent key
                       // means list view.
                       preferences.putBoolean("gui.stations.showTable", true);
                   } else {
                       preferences.remove("gui.stations.showTable");
                   }

                   preferences.apply();
                   // The title is list while showTable is true and table otherwise, with the
                   // matching tinted icon.
                   activity3.tableMenuItem.setTitle(activity3.showTable ? R.string.list : R.string.table);
                   activity3.tableMenuItem.setIcon(Preconditions2.tintedDrawable(this.context, activity3.showTable ? R.drawable.ic_view_list_black_24dp : R.drawable.ic_view_table_black_24px, ContextUtils.iconTint(this.context)));
                   // The old map view is detached before a new one is attached with the model's
                   // current stations. Any failure here, including a null model value, is only
                   // logged.
                   activity3.removeMapView();
                   activity3.attachMapView(activity3.createMapView().setStations(((ResultFactory) activity3.stationsModel.callback.getValue()).stations));
               } catch (Exception e) {
                   Log.e("GasStationsLiveDataAct.", "miTable", e);
               }

               return true;
           default:

               Callable<?> callable = (Callable<?>) this.target;
               try {
                   callable.call();
               } catch (Throwable e) {
                   // Any Throwable from the callable, errors included, is shown in a dialog
                   // instead of propagating.
                   DialogUtils.showError(this.context, e);
               }

               return true;
       }
   }

   public MenuClickListener(int kind, Context context, Object target) {
      this.kind = kind;

      this.target = target;
      this.context = context;
   }
}
