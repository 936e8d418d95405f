/*
 * Handles a menu click on the stations activity, with the action fixed by the menuId given at
 * construction. Case 0 refreshes from a fixed or last-known location, or reports that no location
 * exists yet. Case 1 refreshes, and case 2 toggles auto refresh. Case 3 and every other id call
 * openAppWithLocation, with mode 1 and 0 respectively. Every path returns true.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {

	public final int menuId;
	public final GasStationsLiveDataActivity3 activity;

	public MenuActionListener(GasStationsLiveDataActivity3 activity, int mode) {
		this.menuId = mode;
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (menuId) {
		case 0: {
			activity.requestLocationPermission();
			activity.enteredLocation = null;
			Location location;
			if (activity.locationRequest.isFixedLocationEnabled()) {
				LocationSource source = activity.locationProvider;
				location = new LatLngLocation(source.defaultLongitude, source.defaultLatitude);
			} else {
				location = activity.locationProvider.getLastLocation();
			}
			// The location only decides whether to refresh; it is not passed to refreshStations.
			if (location != null) {
				activity.refreshStations();
			} else {
				View view = activity.coordinatorLayout;
				String message = view.getContext().getString(R.string.noLocationYet);
				Drawable icon = DrawableUtils.getDrawable(view.getContext(), R.drawable.dialog_error_small);
				Context context = view.getContext();
				// The styled notification is tried only inside a ThemedActivity. If it throws, or
				// the activity is another kind, a long Toast shows the same message.
				if (ContextUtils.findActivity(context) instanceof ThemedActivity) {
					try {
						DialogUtils.createNotification(view, message, icon).show();
						return true;
					} catch (Exception e) {
						// fall back to a toast
					}
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		case 1: {
			activity.refreshStations();
			return true;
		}
		case 2: {
			boolean seleceted = !activity.autoRefresh;
			activity.autoRefresh = seleceted;
			// The check mark follows the new flag, and updateKeepScreenOn runs after the change so
			// it sees the new value.
			item.setChecked(seleceted);
			activity.updateKeepScreenOn();
			return true;
		}
		case 3: {
			new AppPromoDialogTask(activity, 1).openAppWithLocation(activity.lastLocation);
			return true;
		}
		default: {
			new AppPromoDialogTask(activity, 0).openAppWithLocation(activity.lastLocation);
			return true;
		}
		}
	}
}
