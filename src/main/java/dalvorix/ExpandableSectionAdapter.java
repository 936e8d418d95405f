/*
 * Adapts one titled list to an expandable list view as a single group whose children are the
 * list's items. The group row shows the title with the item count, each child row shows the item's
 * text, and both reuse a recycled TextView when one is passed in, otherwise build one through
 * textView, the header with a wider start indent than the children.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One collapsible section of the details page: the title, and one line per item.
 */
public final class ExpandableSectionAdapter extends BaseExpandableListAdapter {
    public final ExpandableItem item;
    public final String title;
    public final List items;

    public ExpandableSectionAdapter(final ExpandableItem item, final String title, final List items) {
        this.item = item;
        this.title = title;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, so the child methods below ignore groupPosition.
        return 1;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The count is read from the list on each call rather than stored.
        return this.items.size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return this.title;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.items.get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        final TextView view = convertView instanceof TextView ? (TextView) convertView : this.textView(parent, 40);
        // Example: title "Oil" with 3 items shows "Oil (3)".
        view.setText(this.title + " (" + this.items.size() + ")");
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        final TextView view = convertView instanceof TextView ? (TextView) convertView : this.textView(parent, 16);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        view.setText(String.valueOf(this.items.get(childPosition)));
        return view;
    }

    public final TextView textView(final ViewGroup parent, final int startPaddingDp) {
        final TextView view = new TextView(parent.getContext());
        // Converts dp to pixels: 16 dp at density 2.0 gives 32 px start padding, and 4 dp gives 8
        // px at top and bottom; the end padding stays 0.
        final float density = parent.getContext().getResources().getDisplayMetrics().density;
        view.setPadding(Math.round(startPaddingDp * density), Math.round(4 * density), 0, Math.round(4 * density));
        return view;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows only display text, so none of them can be selected.
        return false;
    }
}
