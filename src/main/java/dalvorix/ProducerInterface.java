package dalvorix;

/** Starts the work whose result completes the given scope, and returns a tag for it. */
public interface ProducerInterface {
    Object produce(ProducerScope producerScope);
}
