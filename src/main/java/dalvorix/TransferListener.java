package dalvorix;

/**
 * Told of the transfers of a data source.
 */
public interface TransferListener {
}
