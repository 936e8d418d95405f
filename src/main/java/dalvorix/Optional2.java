package dalvorix;

/**
 * Holds a single value that may be {@code null}; see {@link #of(Object)} and
 * {@link #ofNullable(Object)}.
 */
public final class Optional2 implements Supplier, Getter {
  /**
   * The shared instance that holds no value.
   */
  public static final Optional2 EMPTY = new Optional2(null);

  public final Object value;

  public Optional2(Object value) {
    this.value = value;
  }

  public static Optional2 of(Object value) {
    if (value == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new Optional2(value);
  }

  public static Optional2 ofNullable(Object value) {
    if (value == null) {
      return EMPTY;
    } else {
      return new Optional2(value);
    }
  }

  @Override public final Object get() {
    return value;
  }
}
