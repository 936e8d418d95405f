/*
 * Positions and sizes the suggestion drop-down of a LocationSearchView so it lines up with the
 * search field's anchor view whenever layout changes. The work happens only for kinds other than
 * 0, using the anchor width, the input plate's left padding, the optional drop-down icon and the
 * drop-down background's padding on each layout pass.
 */
package dalvorix;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import at.mivania.android.dalvorix.R;

public final class DropdownLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public DropdownLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                throw null;
            }
            default: {
                // aligns the suggestion drop-down with the search field
                LocationSearchView searchView = (LocationSearchView)target;
                AutoCompleteTextView autoCompleteTextView = searchView.queryTextView;
                View anchor = searchView.dropDownAnchor;
                // Layout passes where the anchor is 1 pixel wide or less are ignored.
                if (anchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.inputPlate.getPaddingLeft();
                    Rect dropDownPadding = new Rect();
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    int rtl = searchView.getLayoutDirection() == 1 ? 1 : 0;
                    int iconOffset;
                    if (searchView.hasDropDownIcon) {
                        int iconWidth = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                        // With an icon, the offset is the icon width plus the item's left text
                        // padding.
                        iconOffset = iconWidth + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    } else {
                        iconOffset = 0;
                    }

                    autoCompleteTextView.getDropDownBackground().getPadding(dropDownPadding);
                    // Left to right: paddingLeft minus background left padding and icon offset,
                    // e.g. 16 - (8 + 0) = 8; right to left uses only the negated background
                    // padding.
                    int offsetLeft = rtl != 0 ? -dropDownPadding.left : paddingLeft - (dropDownPadding.left + iconOffset);
                    autoCompleteTextView.setDropDownHorizontalOffset(offsetLeft);
                    // Widens the drop-down by the background padding and icon and narrows it by
                    // the plate padding, e.g. 300 + 8 + 8 + 0 - 16 = 300.
                    int dropDownWidth = anchor.getWidth() + dropDownPadding.left + dropDownPadding.right + iconOffset - paddingLeft;
                    autoCompleteTextView.setDropDownWidth(dropDownWidth);
                }
                break;
            }
        }
    }
}
