/*
 * Maps a value to its integer index.
 */
package dalvorix;

public interface ValueIndexer {
    int indexOf(Object value);
}
