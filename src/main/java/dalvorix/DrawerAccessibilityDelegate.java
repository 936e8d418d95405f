/*
 * Accessibility delegate with two behaviours chosen by constructor. Mode 0 serves a DrawerView: it
 * reports the DrawerLayout class name, hides focus on the host node, filters which children and
 * child events reach accessibility services, and reuses one Rect for bounds. Mode 1 serves a
 * RecyclerViewDelegate: each callback looks up a per-view delegate in a WeakHashMap keyed by view
 * and forwards to it. It falls back to the base class or platformDelegate when no delegate is
 * registered. Callbacks a mode does not customise go straight to the inherited behaviour.
 */
package dalvorix;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * 0 for the drawer constructor and 1 for the RecyclerView one; every switch below treats any
     * value other than its listed case as the other mode.
     */
    public final int mode;
    /**
     * Mode 0: the DrawerView host. Mode 1: the weak map from each view to its own delegate.
     */
    public final Object holder;
    /**
     * Mode 0: a Rect reused for copying bounds. Mode 1: the RecyclerViewDelegate that supplies the
     * RecyclerView.
     */
    public final Object cache;

    public DrawerAccessibilityDelegate(DrawerView host) {
        super();
        mode = 0;
        holder = host;
        cache = new Rect();
    }

    public DrawerAccessibilityDelegate(RecyclerViewDelegate host) {
        super();
        mode = 1;
        // Weak keys let a view be garbage-collected even while it still has an entry here.
        WeakHashMap map = new WeakHashMap();
        holder = map;
        cache = host;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode) {
            case 0: {
                DrawerView drawerLayout = (DrawerView) holder;
                // Events of type 32 are answered here with true and do not reach platformDelegate;
                // every other type goes to platformDelegate unchanged.
                if (event.getEventType() == 32) {
                    event.getText();
                    View drawer = drawerLayout.findVisibleDrawer();
                    if (drawer != null) {
                        int gravity = drawerLayout.getDrawerGravity(drawer);
                        WeakHashMap views = ViewSupport.viewMap;
                        Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
                    }
                    return true;
                }
                return platformDelegate.dispatchPopulateAccessibilityEvent(host, event);
            }
            default: {
                // A registered delegate for this view takes over completely; otherwise the
                // platform delegate handles the event.
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    return viewDelegate.dispatchPopulateAccessibilityEvent(host, event);
                } else {
                    return platformDelegate.dispatchPopulateAccessibilityEvent(host, event);
                }
            }
        }
    }

    @Override
    public Module getAccessibilityNodeProvider(View host) {
        switch (mode) {
            // Only mode 1 can supply a per-view provider; mode 0 and unregistered views get the
            // base class result.
            case 1:
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    return viewDelegate.getAccessibilityNodeProvider(host);
                } else {
                    return super.getAccessibilityNodeProvider(host);
                }
            default:
                return super.getAccessibilityNodeProvider(host);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode) {
            case 0:
                // super runs first, so the class name set next overrides whatever super filled in.
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
            default:
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    viewDelegate.onInitializeAccessibilityEvent(host, event);
                    return;
                } else {
                    super.onInitializeAccessibilityEvent(host, event);
                    return;
                }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        switch (mode) {
            case 0: {
                AccessibilityNodeInfo unwrap = info.nodeInfo;
                // With USE_PLATFORM_INFO set, the platform delegate fills the real node directly.
                // Otherwise it fills a copy and only the properties below are copied back, so
                // children are added by this code alone.
                if (DrawerView.USE_PLATFORM_INFO) {
                    platformDelegate.onInitializeAccessibilityNodeInfo(host, unwrap);
                } else {
                    AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(unwrap);
                    platformDelegate.onInitializeAccessibilityNodeInfo(host, obtain);
                    // The node is pointed at host as its source, and at its accessibility parent
                    // only when that parent is itself a View.
                    info.virtualParentId = -1;
                    unwrap.setSource(host);
                    WeakHashMap views = ViewSupport.viewMap;
                    ViewParent parentForAccessibility = host.getParentForAccessibility();
                    if (parentForAccessibility instanceof View) {
                        unwrap.setParent((View) parentForAccessibility);
                    }
                    // The shared Rect avoids an allocation per call and carries the copy's screen
                    // bounds straight into the real node.
                    Rect rect = (Rect) cache;
                    obtain.getBoundsInScreen(rect);
                    unwrap.setBoundsInScreen(rect);
                    unwrap.setVisibleToUser(obtain.isVisibleToUser());
                    unwrap.setPackageName(obtain.getPackageName());
                    info.setClassName(obtain.getClassName());
                    unwrap.setContentDescription(obtain.getContentDescription());
                    unwrap.setEnabled(obtain.isEnabled());
                    unwrap.setFocused(obtain.isFocused());
                    unwrap.setAccessibilityFocused(obtain.isAccessibilityFocused());
                    unwrap.setSelected(obtain.isSelected());
                    info.addAction(obtain.getActions());
                    ViewGroup hostGroup = (ViewGroup) host;
                    int childCount = hostGroup.getChildCount();
                    // Children that fail includeChildForAccessibility are left out of the node
                    // entirely.
                    for (int index = 0; index < childCount; index++) {
                        View child = hostGroup.getChildAt(index);
                        if (DrawerView.includeChildForAccessibility(child)) {
                            unwrap.addChild(child);
                        }
                    }
                }
                // Applied in both branches: the host always reports the DrawerLayout class, is
                // neither focusable nor focused, and loses the focus and clear-focus actions.
                info.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                unwrap.setFocusable(false);
                unwrap.setFocused(false);
                unwrap.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.FOCUS.action);
                unwrap.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.CLEAR_FOCUS.action);
                return;
            }
            default: {
                AccessibilityNodeInfo base = info.nodeInfo;
                RecyclerViewDelegate delegate = (RecyclerViewDelegate) cache;
                RecyclerView recyclerView = delegate.recyclerView;
                RecyclerView hostView = delegate.recyclerView;
                // When Q() returns true or there is no layout manager, only the platform delegate
                // fills the node, and a0 and any per-view delegate are skipped.
                if (recyclerView.Q() || hostView.getLayoutManager() == null) {
                    platformDelegate.onInitializeAccessibilityNodeInfo(host, base);
                    return;
                } else {
                    // The layout manager's a0 writes to the node first, then the per-view delegate
                    // or, failing that, the platform delegate adds to the same node.
                    hostView.getLayoutManager().a0(host, info);
                    AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                    if (viewDelegate != null) {
                        viewDelegate.onInitializeAccessibilityNodeInfo(host, info);
                        return;
                    } else {
                        platformDelegate.onInitializeAccessibilityNodeInfo(host, base);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode) {
            case 0:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            default:
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    viewDelegate.onPopulateAccessibilityEvent(host, event);
                    return;
                } else {
                    super.onPopulateAccessibilityEvent(host, event);
                    return;
                }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View view, AccessibilityEvent event) {
        switch (mode) {
            case 0:
                // Events from children excluded by includeChildForAccessibility are dropped by
                // returning false, unless USE_PLATFORM_INFO is set.
                if (DrawerView.USE_PLATFORM_INFO || DrawerView.includeChildForAccessibility(view)) {
                    return platformDelegate.onRequestSendAccessibilityEvent(host, view, event);
                }
                return false;
            default: {
                // The lookup key is the parent host, not the child that raised the event.
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    return viewDelegate.onRequestSendAccessibilityEvent(host, view, event);
                } else {
                    return platformDelegate.onRequestSendAccessibilityEvent(host, view, event);
                }
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (mode) {
            case 1:
                RecyclerViewDelegate delegate = (RecyclerViewDelegate) cache;
                RecyclerView recyclerView = delegate.recyclerView;
                RecyclerView hostView = delegate.recyclerView;
                // Same check as for node info: with Q() true or no layout manager, the base class
                // handles the action alone.
                if (recyclerView.Q() || hostView.getLayoutManager() == null) {
                    return super.performAccessibilityAction(host, action, args);
                } else {
                    AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                    if (viewDelegate != null) {
                        // A true from the per-view delegate, or from the base class when no
                        // delegate exists, ends the call; otherwise the action is reported as not
                        // handled.
                        if (viewDelegate.performAccessibilityAction(host, action, args))
                            return true;
                    } else if (super.performAccessibilityAction(host, action, args)) {
                        return true;
                    }
                    ViewRecycler recycler = hostView.getLayoutManager().b.o;
                    return false;
                }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                // Forwarded like the other mode 1 callbacks; the base class handles it only when
                // no delegate is registered.
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    viewDelegate.sendAccessibilityEventUnchecked(host, event);
                } else {
                    super.sendAccessibilityEventUnchecked(host, event);
                }
                return;
            default:
                super.sendAccessibilityEventUnchecked(host, event);
                return;
        }
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        switch (mode) {
            case 1:
                // The same per-view forwarding, for events given only by type code.
                AccessibilityDelegateBase viewDelegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (viewDelegate != null) {
                    viewDelegate.sendAccessibilityEvent(host, eventType);
                } else {
                    super.sendAccessibilityEvent(host, eventType);
                }
                return;
            default:
                super.sendAccessibilityEvent(host, eventType);
                return;
        }
    }
}
