/*
 * Base for a constraint check that reads a StateTracker; subclasses supply a priority and decide
 * whether a tracked snapshot value satisfies the constraint.
 */
package dalvorix;

public abstract class ConstraintController implements ConstraintCheck {
    public final StateTracker tracker;

    public ConstraintController(StateTracker tracker) {
        StationSets.checkNotNull("tracker", tracker);
        this.tracker = tracker;
    }

    @Override
    public final ChannelFlowSource observeConstraints(WorkConstraints constraints) {
        StationSets.checkNotNull("constraints", constraints);
        // The constraints argument is only null-checked; the flow is built from this controller.
        return new ChannelFlowSource(new ConstraintFlowBlock(this, null, 0), NoContext.INSTANCE, -2, OverflowPolicy.SUSPEND);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord spec) {
        // Short-circuits, so the tracker snapshot is read only when hasConstraint accepts the
        // spec.
        return hasConstraint(spec) && isTrackedValueMet(this.tracker.getSnapshot());
    }

    public abstract int getPriority();

    public abstract boolean isTrackedValueMet(Object obj);
}
