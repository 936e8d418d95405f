package dalvorix;

/**
 * Stand-in for the source of a queue of requests (library branch of DispatchHolder).
 */
public class QueueSource {
}
