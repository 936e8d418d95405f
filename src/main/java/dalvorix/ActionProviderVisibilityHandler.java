/*
 * Listens for visibility changes of an action provider and makes the host's menu presenter refresh
 * its menu.
 */
package dalvorix;

import android.view.ActionProvider;

public final class ActionProviderVisibilityHandler implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public ActionProviderHost host;

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        // While no host is assigned, the change is ignored; otherwise the host's binding must be
        // an ActionProviderBinding, or the cast throws.
        if (this.host != null) {
            ActionProviderBinding binding = (ActionProviderBinding) host.binding;
            MenuModel menu = binding.presenter;
            menu.dirty = true;
            menu.update(true);
        }
    }

    public ActionProviderVisibilityHandler(ActionProviderOwner owner, ActionProvider provider) {
        this.provider = provider;
    }
}
