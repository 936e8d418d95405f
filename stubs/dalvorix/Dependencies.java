package dalvorix;

/** Stand-in for the component container argument of a library factory (not in the build); CompositeHelper ignores it. */
public final class Dependencies {
}
