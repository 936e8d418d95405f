package dalvorix;

/** A key under which AdAdapter registers entries; only its identity (equals/hashCode) is used. */
public interface Key {
}
