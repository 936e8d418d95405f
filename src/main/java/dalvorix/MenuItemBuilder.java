/*
 * Adds menu items that run an action when selected, all through bind. Most methods only forward to
 * add or to the order-taking addItem, differing just in name and parameters. bind passes a click
 * listener straight through; any other action is wrapped so that run calls it and shows a
 * failure's text in a dialog on the given context. The "remove all" variants title the item with
 * R.string.removeAll, and the variants with a title wrap the action in TaskCallable.
 */
package dalvorix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import at.mivania.android.dalvorix.R;

import java.util.concurrent.Callable;

/**
 * Adds option and context menu items whose selection runs an action: a Callable (a failure is
 * shown in a dialog), a Runnable or a MenuItem.OnMenuItemClickListener. The variants with a title
 * ask "really remove <title>?" first.
 */
public final class MenuItemBuilder {

    private MenuItemBuilder() {
    }

    /** Lets the item run the action. */
    public static MenuItem bind(final Context context, final MenuItem item, final Object action) {
        // The listener's own return value then decides whether the click is consumed.
        if (action instanceof MenuItem.OnMenuItemClickListener) {
            item.setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener) action);
            return item;
        }
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                run(context, action);
                // True marks the click as handled, whatever the action did.
                return true;
            }
        });
        return item;
    }

    public static void run(Context context, Object action) {
        try {
            // Callable is checked first, so an object that is both Callable and Runnable is
            // called, not run. Any other object, null included, does nothing.
            if (action instanceof Callable) {
                ((Callable) action).call();
            } else if (action instanceof Runnable) {
                ((Runnable) action).run();
            }
        } catch (Exception e) {
            // An exception without a message shows its toString instead.
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    // options menu items with title and icon

    public static MenuItem add(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        // Every item shares group, id and order Menu.NONE, so the items appear in the order they
        // are added.
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
        // A null icon leaves the item without one.
        if (icon != null) {
            item.setIcon(icon);
        }
        // The item is returned so callers can adjust it further.
        return bind(context, item, action);
    }

    public static MenuItem addItem(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        // Like the other five-argument names below, this gives the same result as add.
        return add(context, menu, title, icon, action);
    }

    public static MenuItem addItem(Menu menu, CharSequence title, Drawable icon, Object action) {
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
        if (icon != null) {
            item.setIcon(icon);
        }
        return bind(null, item, action);
    }

    public static MenuItem addActionItem(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        return add(context, menu, title, icon, action);
    }

    public static MenuItem addIconItem(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        return add(context, menu, title, icon, action);
    }

    public static MenuItem addOptionItem(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        return add(context, menu, title, icon, action);
    }

    public static MenuItem buildMenuItem(Context context, Menu menu, CharSequence title, Drawable icon, Object action) {
        return add(context, menu, title, icon, action);
    }

    public static MenuItem create(Context context, Menu menu, CharSequence title, Object action) {
        return add(context, menu, title, null, action);
    }

    // "remove all" items; the action asks before it removes

    public static MenuItem addIconItem(Context context, Menu menu, Object action) {
        // Needs a context for the title string. The item gets no icon, and the action is bound
        // unchanged.
        return add(context, menu, context.getString(R.string.removeAll), null, action);
    }

    public static MenuItem addOptionItemNoIcon(Context context, Menu menu, Object action) {
        // This and the names below only forward to the three-argument addIconItem.
        return addIconItem(context, menu, action);
    }

    public static MenuItem addAction(Context context, Menu menu, Object action) {
        return addIconItem(context, menu, action);
    }

    public static MenuItem addClearItem(Context context, Menu menu, Object action) {
        return addIconItem(context, menu, action);
    }

    public static MenuItem addMenuAction(Context context, Menu menu, Object action) {
        return addIconItem(context, menu, action);
    }

    public static MenuItem addDeleteAllItem(Context context, Menu menu, Object action) {
        return addIconItem(context, menu, action);
    }

    // context menu items

    public static MenuItem addItem(Context context, Menu menu, int titleId, int order, Object action) {
        // A negative order falls back to Menu.NONE. titleId is a string resource.
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, order < 0 ? Menu.NONE : order, titleId);
        return bind(context, item, action);
    }

    public static MenuItem addContextItem(Context context, Menu menu, int titleId, int order, Object action) {
        // Forwards to addItem with the order unchanged.
        return addItem(context, menu, titleId, order, action);
    }

    public static MenuItem addMenuItem(Context context, Menu menu, int titleId, int order, Object action) {
        return addItem(context, menu, titleId, order, action);
    }

    public static MenuItem createWithListener(Context context, Menu menu, int titleId, int order, Object action) {
        return addItem(context, menu, titleId, order, action);
    }

    /** The action runs after the user confirmed the removal of the named entry. */
    public static MenuItem addItemWithSubtitle(Context context, Menu menu, int titleId, Object action, String title) {
        // Order -1 here gives the item Menu.NONE. The context, the action and the title all go to
        // TaskCallable.
        return addItem(context, menu, titleId, -1, new TaskCallable(context, action, title, 0));
    }

    public static MenuItem addContextItemWithTitle(Context context, Menu menu, int titleId, Object action, String title) {
        // This and the names below only forward to addItemWithSubtitle.
        return addItemWithSubtitle(context, menu, titleId, action, title);
    }

    public static MenuItem addRemoveItem(Context context, Menu menu, int titleId, Object action, String title) {
        return addItemWithSubtitle(context, menu, titleId, action, title);
    }

    public static MenuItem addMenuItemWithTitle(Context context, Menu menu, int titleId, Object action, String title) {
        return addItemWithSubtitle(context, menu, titleId, action, title);
    }

    public static MenuItem addMenuItemWithSummary(Context context, Menu menu, int titleId, Object action, String title) {
        return addItemWithSubtitle(context, menu, titleId, action, title);
    }
}
