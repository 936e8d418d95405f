/*
 * Runs the given action whenever the menu item is clicked; kind is only stored.
 */
package dalvorix;

import android.view.MenuItem;

/**
 * Kind 9: a menu item that runs an action.
 */
public final class ClickListenerAdapter implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Runnable action;

    public ClickListenerAdapter(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.action.run();
        // True tells the menu the click is handled.
        return true;
    }
}
