package dalvorix;

/** Stand-in for the coroutine producer scope a constraint flow sends to (the renamed copy is not in the build). */
public interface StateProducer {
}
