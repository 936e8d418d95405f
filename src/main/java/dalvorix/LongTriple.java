/*
 * Immutable holder for three long values fixed at construction and read through public fields.
 */
package dalvorix;

public final class LongTriple {
  public final long first;
  public final long second;
  public final long third;

  public LongTriple(long first, long second, long third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
