/*
 * Table layout that measures normally and then, depending on mode, checks that its owner is
 * non-null and of the expected type.
 */
package dalvorix;

import android.content.Context;
import android.widget.TableLayout;

public final class MeasuringTableLayout extends TableLayout {
    public final int mode;
    public final SettingsForm owner;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.mode) {
            case 0: {
                // Measuring happens first; the cast then throws ClassCastException for an owner of
                // another type, and getClass() throws NullPointerException for a null owner.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The owner must be a non-null RowLayoutBuilder
                ((RowLayoutBuilder) this.owner).getClass();
                return;
            }
            default: {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The owner must be a non-null ColumnLayoutOwner
                ((ColumnLayoutOwner) this.owner).getClass();
                return;
            }
        }
    }

    public MeasuringTableLayout(SettingsForm owner, Context context, int n) {
        super(context);
        // Mode 0 expects a RowLayoutBuilder owner; any other value expects a ColumnLayoutOwner.
        this.mode = n;
        this.owner = owner;
    }
}
