/*
 * Immutable pairing of an IndexKey with an integer index.
 */
package dalvorix;

public final class TypedIndex {
  public final IndexKey key;
  public final int index;

  public TypedIndex(IndexKey key, int index) {
    this.key = key;
    this.index = index;
  }
}
