/*
 * Adds accessibility details to several Material widgets, and kind chooses which one: 0 a
 * TransientBar, 1 a CheckableImageButton, 2 a button inside a MaterialButtonToggleGroup, 3 the
 * calendar's day/year toggle, and any other value a NavigationMenuItemView. target holds the
 * widget or fragment that the chosen branch reads, and each branch casts it to its own type. Every
 * node-info branch starts from the original delegate's result before adding its own part, and only
 * kind 0 carries out an action itself.
 */
package dalvorix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import at.mivania.android.dalvorix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class DelegatingAccessibilityHelper
extends AccessibilityDelegateBase {
    /**
     * Must agree with the type of target, because each branch casts target without checking, and a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DelegatingAccessibilityHelper(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Kinds other than 1 only run the base initialisation.
        switch (this.kind) {
            default: {
                super.onInitializeEvent(view, accessibilityEvent);
                return;
            }
            case 1: 
        }
        super.onInitializeEvent(view, accessibilityEvent);
        // Kind 1 marks the event as checked from the button's p flag, after the base class has
        // filled the event.
        accessibilityEvent.setChecked(((CheckableImageButton)this.target).p);
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        Object object = this.target;
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        switch (this.kind) {
            case 0: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // AccessibilityNodeInfo.ACTION_DISMISS
                nodeInfo.addActionId(1048576);
                // The dismiss action added here is carried out by performAction for kind 0, which
                // calls dismiss(3) on the target.
                accessibilityNodeInfo.setDismissable(true);
                return;
            }
            case 1: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton button = (CheckableImageButton)object;
                accessibilityNodeInfo.setCheckable(button.q);
                accessibilityNodeInfo.setChecked(button.p);
                return;
            }
            case 2: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                ViewGroup group = (MaterialButtonToggleGroup)object;
                int groupConstant = MaterialButtonToggleGroup.C;
                // position of the button among the visible buttons of the group
                int index = -1;
                if (view instanceof MaterialButton) {
                    // Counts only the MaterialButton children whose visibility is not 8 and that
                    // come before the view. For example, children A (visible), B (visibility 8)
                    // and C (visible) with view C give index 1. The view is matched before its own
                    // visibility is tested, and index stays -1 if the view is not among the
                    // children.
                    int visibleIndex = 0;
                    for (int child = 0; child < group.getChildCount(); child++) {
                        if (group.getChildAt(child) == view) {
                            index = visibleIndex;
                            break;
                        }
                        if (group.getChildAt(child) instanceof MaterialButton
                                && group.getChildAt(child).getVisibility() != 8) {
                            visibleIndex++;
                        }
                    }
                }
                // The first argument is the button's A flag, and the computed index is passed
                // alongside fixed values 0 and 1.
                nodeInfo.setItemInfo(AliasMap.obtainItemInfo(((MaterialButton)view).A, 0, 1, index, 1));
                return;
            }
            case 3: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CalendarFragment calendar = (CalendarFragment)object;
                // The label is the year-selection string while dayFrame's visibility is 0, and the
                // day-selection string otherwise, so it changes with the mode that is shown.
                String label = calendar.dayFrame.getVisibility() == 0 ? calendar.requireHostContext().getResources().getString(R.string.mtrl_picker_toggle_to_year_selection) : calendar.requireHostContext().getResources().getString(R.string.mtrl_picker_toggle_to_day_selection);
                nodeInfo.addAction(new AccessibilityActionWrapper(16, label));
                return;
            }
            default: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Reached for any kind other than 0 to 3; the checkable state comes from the item
                // view's J flag.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView)object).J);
                return;
            }
        }
    }

    @Override
    public boolean performAction(View view, int action, Bundle bundle) {
        switch (this.kind) {
            default: {
                return super.performAction(view, action, bundle);
            }
            case 0: 
        }
        // Only kind 0 gets here. Action 1048576 dismisses the target through dismiss(3) and
        // reports it as handled, and every other action goes to the base class.
        if (action == 1048576) {
            ((TransientBar)(Dismissible)this.target).dismiss(3);
            return true;
        }
        return super.performAction(view, action, bundle);
    }
}
