package dalvorix;

/**
 * Stand-in for the ads SDK's signal store (play-services-ads is not available): holds nothing.
 */
public class SignalStore {
}
