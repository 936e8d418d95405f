/*
 * Adapts a MenuItem.OnActionExpandListener so that the wrapped listener receives
 * itemMapper.mapItem(item) instead of the raw item. Both callbacks return the wrapped listener's
 * answer unchanged, so the wrapper never allows or blocks expansion or collapse on its own.
 */
package dalvorix;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {

    public final ActionProviderOwner itemMapper;
    public final MenuItem.OnActionExpandListener listener;

    public ActionExpandListenerWrapper(ActionProviderOwner itemMapper, MenuItem.OnActionExpandListener listener) {
        this.itemMapper = itemMapper;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        item = itemMapper.mapItem(item);
        return listener.onMenuItemActionCollapse(item);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        item = itemMapper.mapItem(item);
        return listener.onMenuItemActionExpand(item);
    }
}
