/*
 * Lays out the pages of a PagerView as a LinearLayoutManager and reports where each page sits for
 * accessibility. The extra layout space on both sides is the pager's offscreen page limit times
 * its page size. Item info for each page follows the orientation of the pager found through the
 * accessibility object's host. That accessibility object is dereferenced before the other two
 * accessibility calls reach the base class.
 */
package dalvorix;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagerLayoutManager
extends LinearLayoutManager {
    public final PagerView pager;

    public PagerLayoutManager(PagerView pagerView) {
        super(1);
        this.pager = pagerView;
    }

    @Override
    public final void I0(RecyclerState state, int[] extraSpace) {
        int n = this.pager.getOffscreenPageLimit();
        // A limit of -1 leaves the extra space to the base class. Otherwise both entries get the
        // limit times the page size, so limit 2 with page size 1080 gives 2160 for each.
        if (n == -1) {
            super.I0(state, extraSpace);
            return;
        }
        extraSpace[1] = n *= this.pager.getPageSize();
        extraSpace[0] = n;
    }

    @Override
    public final boolean s0(RecyclerView recyclerView, View view, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Declines unconditionally, without asking the base class.
        return false;
    }

    @Override
    public final void Z(ViewRecycler recycler, RecyclerState state, NodeInfoWrapper nodeInfo) {
        super.Z(recycler, state, nodeInfo);
        // getClass only dereferences accessibility, so a null one throws NullPointerException; the
        // call has no other effect.
        this.pager.accessibility.getClass();
    }

    @Override
    public final void b0(ViewRecycler recycler, RecyclerState state, View view, NodeInfoWrapper nodeInfo) {
        // The orientation is read from the accessibility object's host, not from pager directly.
        PagerView pagerView = (PagerView)this.pager.accessibility.host;
        int row;
        // Orientation 1 puts the item position in the row slot and 0 in the column slot, and
        // orientation 0 does the reverse. For example, orientation 0 and position 3 give row 0,
        // column 3.
        if (pagerView.getOrientation() == 1) {
            pagerView.layoutManager.getClass();
            row = RecyclerLayoutManager.getItemPosition(view);
        } else {
            row = 0;
        }
        int column;
        if (pagerView.getOrientation() == 0) {
            pagerView.layoutManager.getClass();
            column = RecyclerLayoutManager.getItemPosition(view);
        } else {
            column = 0;
        }
        nodeInfo.setItemInfo(AliasMap.obtainItemInfo(false, row, 1, column, 1));
    }

    @Override
    public final boolean n0(ViewRecycler recycler, RecyclerState state, int action, Bundle bundle) {
        // The same null dereference as above happens before the base class handles the action.
        this.pager.accessibility.getClass();
        return super.n0(recycler, state, action, bundle);
    }
}
