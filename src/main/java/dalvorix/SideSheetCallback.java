package dalvorix;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetCallback implements ViewCommand, ResultSupplier {

    public final int index;
    public final Object target;

    public SideSheetCallback(int i, Object obj) {
        this.target = obj;
        this.index = i;
    }

    @Override
    public boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.index;
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(ProtoUtil.appendToString(new StringBuilder("STATE_"), this.index == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.viewRef;
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.setStateInternal(this.index);
            return true;
        }
        View view2 = (View) sideSheetBehavior.viewRef.get();
        DeferredAction action = new DeferredAction(i, 2, sideSheetBehavior);
        ViewParent parent = view2.getParent();
        if (parent != null && parent.isLayoutRequested() && view2.isAttachedToWindow()) {
            view2.post(action);
        } else {
            action.run();
        }
        return true;
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        InsetAwareLayout layout = (InsetAwareLayout) this.target;
        layout.lastInsets = windowInsets2;
        boolean applyPadding = FragmentEffectUtils.isPaddingEnabled(layout);
        if (applyPadding) {
            InsetValues insets = windowInsets2.impl.getInsets(this.index);
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            layout.appliedInsets = insets;
        }
        layout.onInsetsChanged(windowInsets2);
        return InsetsCompat.applyDefault(view, windowInsets2);
    }
}
