package dalvorix;

/** A minimal mutable container that stores a single object reference. */
public final class Holder {
  public PhotoRequest value;
}
