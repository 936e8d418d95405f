/*
 * Resizes an ExpandableListView to the summed height of its visible rows whenever a group expands
 * or collapses, so the page scrolls rather than the list. Collapse reuses the expand path. That
 * path remeasures every group header and every child of each expanded group, then writes the total
 * into the layout params.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Fits the height of a section list inside the scrolling details page when a section is
 * expanded or collapsed.
 */
public final class GroupExpandHandler implements ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener {
    public final ExpandableListView listView;

    public GroupExpandHandler(final ExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGroupCollapse(final int groupPosition) {
        // Both events do the same work, because the height is recomputed from the current
        // expansion state and not from the group that changed.
        onGroupExpand(groupPosition);
    }

    @Override
    public void onGroupExpand(final int groupPosition) {
        final ExpandableListAdapter adapter = this.listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at the list's width, but at least 1 px so a list not yet laid out
        // still gets an exact spec. The height is unspecified so each row reports its natural
        // height.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(this.listView.getWidth(), 1), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Fresh views are built here only to be measured; they are not attached to the list.
            final View groupView = adapter.getGroupView(group, this.listView.isGroupExpanded(group), null, this.listView);
            groupView.measure(widthSpec, heightSpec);
            height += groupView.getMeasuredHeight();
            if (this.listView.isGroupExpanded(group)) {
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    final View childView = adapter.getChildView(group, child, false, null, this.listView);
                    childView.measure(widthSpec, heightSpec);
                    height += childView.getMeasuredHeight();
                }
            }
        }
        final ViewGroup.LayoutParams params = this.listView.getLayoutParams();
        // Without layout params the list is not resized and only requestLayout runs.
        if (params != null) {
            params.height = height;
            this.listView.setLayoutParams(params);
        }
        this.listView.requestLayout();
    }
}
