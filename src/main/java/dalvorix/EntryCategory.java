/*
 * Categories of log entries. toString looks up each constant's label in labelIds by ordinal, so
 * the array order must match the constant order.
 */
package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

public enum EntryCategory {
	
	GAS,
	CHARGING,
	ADBLUE,
	EXPENSE,
	ALL;
	
	public static final int[] labelIds = {R.string.fuel, R.string.electricCharging, R.string.adBlueActions, R.string.expenses, R.string.all};
	
	@Override
	public final String toString()
	{
		return DalvoRixApp.getInstance().getString(labelIds[ordinal()]);
	}

}
