package dalvorix;

/**
 * Marker of a holder that contains a request.
 */
public interface Container {
}
