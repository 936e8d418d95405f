/*
 * FormElement that lays out child FormElements in a RowTable, which is tagged with this container
 * so the view leads back to it. addChild fits each child's layout params to the row and records
 * the child in the children list. The container itself cannot be selected and has no key.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import java.util.ArrayList;

public final class TableRowContainer implements FormElement {
    public final ArrayList children = new ArrayList();
    public final RowTable table;

    public TableRowContainer(Context context) {
        this.table = new RowTable(this, context);
        this.table.setTag(this);
    }

    @Override // dalvorix.FormElement
    public final boolean isSelectable() {
        return false;
    }

    public final void addChild(FormElement element, int span, int index) {
        TableRow.LayoutParams layoutParams;
        View v = element.getView();
        ViewGroup.LayoutParams existing = v.getLayoutParams();
        if (existing != null) {
            // Copying existing params keeps the child's other settings, but the margin below is
            // added to what they held, so each addChild call on the same view widens it by 4 more.
            layoutParams = new TableRow.LayoutParams(existing);
        } else {
            TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams();
            layoutParams = layoutParams2;
        }
        layoutParams.span = span;
        layoutParams.leftMargin += 4;
        // -1 is MATCH_PARENT, so the child fills its cell in both directions.
        layoutParams.height = -1;
        layoutParams.width = -1;
        ArrayList arrayList;
        element.getView().setLayoutParams(layoutParams);
        // A non-negative index inserts at that position in both the table and children; a negative
        // one appends to both.
        if (index >= 0) {
            this.table.addView(element.getView(), index);
            arrayList = this.children;
            arrayList.add(index, element);
            return;
        }
        this.table.addView(element.getView());
        arrayList = this.children;
        arrayList.add(element);
    }

    @Override // dalvorix.FormElement
    public final String getKey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override // dalvorix.FormElement
    public final View getView() {
        return this.table;
    }
}
