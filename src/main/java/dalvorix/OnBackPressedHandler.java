/*
 * Back-navigation handler whose kind and owner come from the constructor. Kind 0 serves an
 * AppFragmentManager and starts disabled; kind 1 serves MainActivity and starts enabled.
 * setEnabledState pushes the enabled flag into each callback entry, and onBackCancelled acts only
 * for kind 0, unwinding a pending back-stack transition.
 */
package dalvorix;

import android.util.Log;

import androidx.activity.BackEventCompat;

import at.mivania.android.dalvorix.gui.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnBackPressedHandler {
    public final CopyOnWriteArrayList cancelCallbacks;
    public boolean enabled;
    public int kind;
    public Object owner;
    public final ArrayList callbacks=new ArrayList();

    public OnBackPressedHandler(boolean z) {
        enabled=z;
        this.cancelCallbacks=new CopyOnWriteArrayList();
    }

    /** On the main menu (kind 1), back closes the app's menu screen. */
    public final void onBackPressed() {
        if (kind == 1)
            ((MainActivity) owner).finish();
    }

    public final void onBackProgressed(BackEventCompat event) {
    }

    public final void onBackStarted(BackEventCompat event) {
    }

    /**
     * An entry is active only when its owner enabled it and the handler is enabled, and its
     * listener runs only when that value changes. For example, an active entry enabled by its
     * owner goes inactive on false and fires once, while an entry its owner disabled never fires.
     */
    public final void setEnabledState(boolean z) {
        this.enabled=z;
        ArrayList callbacks=this.callbacks;
        int size=callbacks.size();
        int i=0;
        while (i < size) {
            BackCallbackEntry entry=(BackCallbackEntry) callbacks.get(i);
            i++;
            boolean active=entry.enabledByOwner && z;
            if (entry.active == active) {
                continue;
            }
            entry.active=active;
            ListenerHolder holder=entry.listenerHolder;
            if (holder!=null) {
                Runnable listener=(Runnable) holder.listener;
                if (listener!=null) {
                    listener.run();
                }
            }
        }
    }

    public OnBackPressedHandler(AppFragmentManager fragmentManager) {
        this(false);
        kind = 0;
        owner = fragmentManager;
    }

    public void onBackCancelled() {
        switch (this.kind) {
            case 0:
                break;
            default:
                return;
        }
        AppFragmentManager fragmentManager=(AppFragmentManager) this.owner;
        // Level 3 is Log.DEBUG, so these messages appear only when debug logging is on.
        if (AppFragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
        }
        if (AppFragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "cancelBackStackTransition for transition " + fragmentManager.backStackTransition);
        }
        BackStackTransition transition=fragmentManager.backStackTransition;
        // With no pending transition, cancelling does nothing beyond logging.
        if (transition!=null) {
            transition.active=false;
            transition.prepare();
            BackStackTransition transition2=fragmentManager.backStackTransition;
            // The DeferredAction goes on the transition's completion list, which is created on
            // first use, before the transition is committed.
            DeferredAction action=new DeferredAction(20, fragmentManager);
            if (transition2.completionActions==null) {
                transition2.completionActions=new ArrayList();
            }
            transition2.completionActions.add(action);
            fragmentManager.backStackTransition.commit();
            // inTransition stays true while pending actions run and the back-enabled state is
            // updated. The transition is cleared last, so a later cancel finds none.
            fragmentManager.inTransition=true;
            fragmentManager.execPendingActions(true);
            fragmentManager.updateOnBackPressedEnabled();
            fragmentManager.inTransition=false;
            fragmentManager.backStackTransition=null;
        }
    }

    public OnBackPressedHandler(MainActivity mainActivity) {
        this(true);
        kind = 1;
        owner = mainActivity;
    }
}
