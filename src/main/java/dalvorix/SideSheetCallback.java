package dalvorix;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * A callback whose target object and index mean different things depending on which interface
 * method runs. perform sets a side sheet's state to the index. onResult stores a checked flag in a
 * map chooser's row. onApplyWindowInsets pads a layout by the insets of the type given by the
 * index. Each method casts the target to the type it expects.
 */
public final class SideSheetCallback implements ViewCommand, ResultSupplier, ValueReceiver {

    public final int index;
    public final Object target;

    public SideSheetCallback(int i, Object obj) {
        this.target = obj;
        this.index = i;
    }

    /**
     * Always returns true once the requested state has been passed to the sheet.
     */
    @Override
    public boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        // The library's setState rejects DRAGGING and SETTLING and waits for a pending layout of
        // the sheet before settling.
        sideSheetBehavior.setState(this.index);
        return true;
    }

    /** The map chooser's row at index was checked or unchecked. */
    @Override
    public void onResult(Object checked) {
        ((MapChooserDialogFragment) this.target).checkedItems[this.index] = (Boolean) checked;
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        InsetAwareLayout layout = (InsetAwareLayout) this.target;
        // The latest insets are stored even when padding is turned off, so the layout always knows
        // the most recent ones.
        layout.lastInsets = windowInsets2;
        boolean applyPadding = FragmentEffectUtils.isPaddingEnabled(layout);
        if (applyPadding) {
            Insets insets = windowInsets2.getInsets(this.index);
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // appliedInsets is updated only when padding was actually set.
            layout.appliedInsets = insets;
        }
        layout.onInsetsChanged(windowInsets2);
        // Afterwards the view's default inset handling still runs, and its result is wrapped again
        // as the return value.
        return new WindowInsets2(ViewCompat.onApplyWindowInsets(view, windowInsets2));
    }
}
