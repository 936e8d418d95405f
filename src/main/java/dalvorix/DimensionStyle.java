/*
 * Picks a view type id by kind and binds an item's value; also has a dp-to-pixel helper.
 */
package dalvorix;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionStyle implements ViewTypeDefinition {
    public final int kind;

    public DimensionStyle(int kind) {
        this.kind = kind;
    }

    public static int dpToPx(Context context, float f) {
        // Unit 1 is density-independent pixels, and the result is rounded. For example, 16 dp at
        // density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics()));
    }

    @Override
    public final int getStyle() {
        // kind 0 maps to TextLabel, 1 to MapNodeTitle, and any other value to DefaultViewType.
        int i = this.kind;
        if (i != 0) {
            return i != 1 ? DefaultViewType.typeId : MapNodeTitle.typeId;
        }
        return TextLabel.typeId;
    }

    public final void bindData(SelectableItem selectableItem, int i, ItemData itemData) {
        selectableItem.setValue(itemData.value);
    }
}
