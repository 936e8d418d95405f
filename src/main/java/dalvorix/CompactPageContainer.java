package dalvorix;

/**
 * The side-list tabs of the map settings; see {@link RouteTab}.
 */
public class CompactPageContainer extends RouteTab {
    public CompactPageContainer(final ActivityContext activity) {
        super(activity);
    }
}
