package dalvorix;

/** Stand-in for the send channel of a constraint flow (the renamed copy is not in the build). */
public interface StateChannel extends StateProducer {
    boolean offer(ConstraintState state);
}
