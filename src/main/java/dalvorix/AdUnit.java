package dalvorix;

/**
 * One ad unit (slot) id of an ad network.
 */
public final class AdUnit {

    public final String id;

    public AdUnit(String id) {
        this.id = id;
    }
}
