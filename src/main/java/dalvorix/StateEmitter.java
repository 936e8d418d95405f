/*
 * Turns a tracked value into a constraint state and offers that state to a channel.
 */
package dalvorix;

public final class StateEmitter {
    public final StateProducer target;
    public final ConstraintWatcher source;

    public StateEmitter(final ConstraintWatcher onConstraintUpdateCallback, final StateProducer workSpecId) {
        this.source = onConstraintUpdateCallback;
        this.target = workSpecId;
    }

    public final void publishValue(final Object o) {
        // A met value yields a PrioritizedState carrying the watcher's priority; otherwise the
        // shared PlainState instance is used.
        final ConstraintState state = this.source.isTrackedValueMet(o) ? new PrioritizedState(this.source.getPriority()) : PlainState.INSTANCE;
        // target must be a StateChannel, or this cast throws.
        StateChannel gauge = (StateChannel) this.target;
        gauge.offer(state);
    }
}
