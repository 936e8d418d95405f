package dalvorix;

/**
 * Something that writes to the log (marker).
 */
public interface Loggable {
}
