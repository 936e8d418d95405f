package dalvorix;

/**
 * Stand-in for Tink's serialization registry (Tink is not on the class path): holds nothing.
 */
public final class SerializerHolder {
}
