/*
 * Implements a contextual action mode on top of an AnimatedHost. The host's context view shows the
 * title, subtitle and custom view, and a MenuModel holds the items. The menu reports back through
 * the MenuCallback methods, which pass item clicks and menu preparation on to the DispatchHolder
 * callback. finish and invalidate act only while the host's actionMode field points at this
 * instance. finish clears both that link and the callback, so later menu events do nothing.
 */
package dalvorix;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode implements MenuCallback {
    /**
     * Set to null by finish. onMenuItemSelected and onMenuModeChange check for null, so events
     * that arrive after finish are ignored.
     */
    public DispatchHolder callback;
    /**
     * Held weakly so the mode does not keep the custom view alive. getCustomView returns null once
     * the view is collected, or if none was set.
     */
    public WeakReference customViewRef;
    public final Context context;
    public final MenuModel menu;
    public final AnimatedHost actionBar;

    public ActionModeImpl(final AnimatedHost actionBar, final Context context, DispatchHolder callback) {
        this.actionBar = actionBar;
        this.context = context;
        this.callback = callback;
        final MenuModel menuModel = new MenuModel(context);
        menuModel.defaultShowAsAction = 1;
        this.menu = menuModel;
        // Registering this object as the menu's callback routes item selection and mode changes
        // into onMenuItemSelected and onMenuModeChange.
        menuModel.callback = this;
    }

    @Override
    public final void finish() {
        final AnimatedHost actionBar = this.actionBar;
        // A mode that the host has already replaced or cleared must not tear down the current one,
        // so finish does nothing in that case.
        if (actionBar.actionMode != this) {
            return;
        }
        // When the host defers destruction, this mode and its callback are stored on the host, so
        // onDestroyActionMode can run later instead of now.
        if (actionBar.deferDestroyActionMode) {
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredModeDestroyCallback = this.callback;
        }
        else {
            this.callback.onDestroyActionMode(this);
        }
        // Cleared before the host link is dropped, so any menu callback from here on finds no
        // callback and does nothing.
        this.callback = null;
        actionBar.animateToMode(false);
        final ActionBarContextView contextView = actionBar.contextView;
        if (contextView.w == null) {
            contextView.e();
        }
        // Restores the host's own hide-on-scroll setting on the overlay layout.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last. invalidate and a repeated finish compare against this field, so both
        // become no-ops after this.
        actionBar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        final Reference customViewRef = this.customViewRef;
        if (customViewRef != null) {
            return (View)customViewRef.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on each call, bound to this mode's context.
        return new CompatMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        final AnimatedHost actionBar = this.actionBar;
        if (actionBar.actionMode != this) {
            return;
        }
        final MenuModel menu = this.menu;
        // Item-change dispatch is paused while the callback edits the menu. The finally block
        // resumes it even if onPrepareActionMode throws, so a failing callback cannot leave the
        // menu silenced.
        menu.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, menu);
        }
        finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.E;
    }

    @Override
    public final void setCustomView(final View customView) {
        this.actionBar.contextView.setCustomView(customView);
        this.customViewRef = new WeakReference(customView);
    }

    @Override
    public final void setSubtitle(final int resId) {
        // Resolves the string through the host's context, not this mode's context, and then uses
        // the CharSequence overload.
        this.setSubtitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(final CharSequence subtitle) {
        this.actionBar.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(final int resId) {
        this.setTitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(final CharSequence title) {
        this.actionBar.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(final boolean titleOptional) {
        // The value is kept in the inherited hint field and also pushed to the view.
        // isTitleOptional reads the view, not this field.
        this.titleOptionalHint = titleOptional;
        this.actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(final MenuModel menuModel) {
        // After finish there is no callback, so a mode change neither prepares the menu again nor
        // opens the overflow.
        if (this.callback == null) {
            return;
        }
        this.invalidate();
        // After the menu has been prepared again, the context view's OverflowMenuPresenter, if
        // there is one, shows the overflow menu.
        final OverflowMenuPresenter presenter = this.actionBar.contextView.p;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public final boolean onMenuItemSelected(final MenuModel menuModel, final MenuItem menuItem) {
        final DispatchHolder callback = this.callback;
        // Returns false once the mode is finished. Otherwise the click goes to the BindingTask
        // held in the callback's first field, and its result is returned.
        return callback != null && ((BindingTask)callback.first).onActionItemClicked(this, menuItem);
    }
}
