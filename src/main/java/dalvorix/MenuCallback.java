/*
 * Callbacks for changes to a menu model and for item selection in it.
 */
package dalvorix;

import android.view.MenuItem;

public interface MenuCallback {
	
	public void onMenuChanged(MenuModel presenter,
        ActionProviderBinding binding);
	
	public void onMenuItemSelected(MenuModel presenter, MenuItem item);
}
