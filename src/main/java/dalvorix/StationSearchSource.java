package dalvorix;

/**
 * The Circle K price service of one country (poland, denmark, sweden, norway).
 */
public final class StationSearchSource extends MapState {
    public StationSearchSource(final String regionId, final String source) {
        super(regionId, source);
    }
}
