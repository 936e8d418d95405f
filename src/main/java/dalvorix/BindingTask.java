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

    public androidx.appcompat.view.SupportActionModeWrapper wrap(final androidx.appcompat.view.ActionMode mode) {
        return new androidx.appcompat.view.SupportActionModeWrapper((Context) context, mode);
    }

    public boolean onActionItemClicked(final Object mode, final MenuItem item) {
        return ((ActionMode.Callback) target).onActionItemClicked(wrap((androidx.appcompat.view.ActionMode) mode), item);
    }
}
