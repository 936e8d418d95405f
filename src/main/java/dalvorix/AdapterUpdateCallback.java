/*
 * Forwards adapter data-change events to one of two targets, chosen by the kind code. For kind 0
 * the target is a RecyclerView: each structural event is appended as an update record to the
 * pending list of its ActionHolder `q`, and the matching bit is set in its flags. Any other kind
 * casts the target to ChangeNotifier and only calls notifyChanged. Within this class,
 * scheduleUpdate is reached only from kind 0 branches, and it casts the target to RecyclerView
 * unconditionally.
 */
package dalvorix;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class AdapterUpdateCallback extends ObserverBase {
    /**
     * Selects the branch in every callback: 0 means the target is a RecyclerView, and any other
     * value means it is a ChangeNotifier.
     */
    public final int kind;
    public final Object target;

    public AdapterUpdateCallback(final int kind, final Object self) {
        super();
        this.kind = kind;
        this.target = self;
    }

    @Override
    public void onChanged() {
        final int kind = this.kind;
        final Object _this = this.target;
        // A full data change queues no update record. After k(null), setting t0.f and a0(true), it
        // requests a layout itself only when no updates are pending; if updates are pending, the
        // first one already went through scheduleUpdate.
        switch (kind) {
            case 0:
                final RecyclerView self = (RecyclerView) _this;
                self.k(null);
                self.t0.f = true;
                self.a0(true);
                if (!self.q.hasPendingUpdates()) self.requestLayout();
                return;
            default:
                ((ChangeNotifier) _this).notifyChanged();
        }
    }

    @Override
    public void onPositionChanged(final int i) {
        final int kind = this.kind;
        final Object _this = this.target;
        //noinspection SwitchIntDef
        switch (kind) {
            case 0:
                final RecyclerView self = (RecyclerView) _this;
                self.k(null);
                final ActionHolder mu = self.q;
                final ArrayList al = (ArrayList) mu.pendingUpdates;
                // Records a change to the single item at position i as type 4 with count 1, and
                // flag bit 4 marks that a record of this type is pending.
                al.add(mu.createUpdate(4, i, 1));
                mu.flags |= 4;
                // Only the record that makes the list exactly one long schedules processing. Later
                // records join the batch already scheduled, so a burst of events posts or requests
                // layout once.
                if (al.size() == 1) this.scheduleUpdate();
                return;
            default:
                ((ChangeNotifier)_this).notifyChanged();
        }
    }

    @Override
    public void onItemRangeInserted(final int i, final int i2) {
        final int kind = this.kind;
        final Object _this = this.target;
        //noinspection SwitchIntDef
        switch (kind) {
            case 0:
                final RecyclerView self = (RecyclerView) _this;
                self.k(null);
                final ActionHolder mu = self.q;
                final ArrayList al = (ArrayList) mu.pendingUpdates;
                // An insert with a count of zero or less is dropped: no record, no flag and no
                // scheduling. For example, inserting 3 items at position 5 queues a type 1 record
                // (5, 3).
                if (i2 >= 1) {
                    al.add(mu.createUpdate(1, i, i2));
                    mu.flags |= 1;
                    if (al.size() == 1) this.scheduleUpdate();
                }
                return;
            default:
                ((ChangeNotifier)_this).notifyChanged();
        }
    }

    @Override
    public void onItemRangeMoved(final int i, final int i2)
    {
        final int kind = this.kind;
        final Object _this = this.target;
        //noinspection SwitchIntDef
        switch (kind)
        {
            case 0:
                final RecyclerView self = (RecyclerView) _this;
                self.k(null);
                final ActionHolder mu = self.q;
                final ArrayList al = (ArrayList) mu.pendingUpdates;
                // Moving an item onto its own position records nothing. Otherwise a type 8 record
                // carries the from and to positions in place of a count; for example, moving 2 to
                // 7 queues (2, 7).
                if (i != i2) {
                    al.add(mu.createUpdate(8, i, i2));
                    mu.flags |= 8;
                    if (al.size() == 1) this.scheduleUpdate();
                }
                return;
            default:
                ((ChangeNotifier)_this).notifyChanged();
        }
    }

    @Override
    public void onItemRangeRemoved(final int i, final int i2)
    {
        final int kind = this.kind;
        final Object _this = this.target;
        //noinspection SwitchIntDef
        switch (kind)
        {
            case 0:
                final RecyclerView self = (RecyclerView) _this;
                self.k(null);
                final ActionHolder mu = self.q;
                final ArrayList al = (ArrayList) mu.pendingUpdates;
                // Same guard as for inserts: an empty removal range is ignored, and a real one is
                // queued as type 2 with flag bit 2.
                if (i2 >= 1) {
                    al.add(mu.createUpdate(2, i, i2));
                    mu.flags |= 2;
                    if (al.size() == 1) this.scheduleUpdate();
                }
                return;
            default:
                ((ChangeNotifier)_this).notifyChanged();
        }
    }

    public void scheduleUpdate()
    {
        final RecyclerView self = (RecyclerView) target;
        // Posts the AnimationUpdater on the next animation frame only when both F and E are set;
        // otherwise it sets M and requests a layout instead.
        if (self.F && self.E) {
            final AnimationUpdater vw = self.u;
            //noinspection unused
            final WeakHashMap weakHashMap = cg2.a;
            self.postOnAnimation(vw);
        } else {
            self.M = true;
            self.requestLayout();
        }
    }
}
