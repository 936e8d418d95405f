package dalvorix;

import android.content.Context;
import android.view.ActionMode;
import android.view.MenuItem;

/**
 * Passes an appcompat action mode's callbacks to a platform ActionMode.Callback, with wrapped modes and menus (appcompat's SupportActionModeWrapper.CallbackWrapper); also holds the executor or scheduler of the task it binds.
 */
public class BindingTask {
    public final Object context;
    public final Object target;
    public final Object menuCache = new MenuCache();
    public Object scheduler;

    public BindingTask(final Context context, final Object target) {
        this.context = context;
        this.target = target;
    }

    public ActionModeWrapper wrap(final ActionModeCompat mode) {
        return new ActionModeWrapper((Context) context, mode);
    }

    public boolean onActionItemClicked(final Object mode, final MenuItem item) {
        return ((ActionMode.Callback) target).onActionItemClicked(wrap((ActionModeCompat) mode), item);
    }
}
