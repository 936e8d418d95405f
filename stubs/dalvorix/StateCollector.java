package dalvorix;

/** Stand-in for kotlinx.coroutines.flow.FlowCollector as the datastore copy uses it. */
public interface StateCollector {
}
