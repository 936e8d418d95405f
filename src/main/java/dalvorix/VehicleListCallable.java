/*
 * Runs one of two actions for VehicleListActivity3 and always returns null. callType 0 opens the
 * vehicle3 HTML help; any other value shows a VehicleDialog.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3;

import java.util.concurrent.Callable;

public final class VehicleListCallable implements Callable {

	public final int callType;
	public final VehicleListActivity3 activity;

	public VehicleListCallable(final VehicleListActivity3 activity, final int callType) {
		super();
		this.callType = callType;
		this.activity = activity;
	}

	@Override
	public final Object call() {
		final int callType = this.callType;
		final VehicleListActivity3 activity = this.activity;
		switch(callType) {
			case 0: {
				RawOpener.showHtmlHelp(activity, R.raw.vehicle3);
				return null;
			}
			default: {
				// The VehicleFragment tag lets the fragment manager find this dialog by name.
				new VehicleDialog().show(activity.getSupportFragmentManager(), "VehicleFragment");
				return null;
			}
		}
	}
}
