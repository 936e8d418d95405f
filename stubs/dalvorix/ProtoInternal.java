package dalvorix;

/**
 * Stand-in for protobuf-lite's Internal (protobuf is not on the class path): the field whose read
 * makes it load.
 */
public final class ProtoInternal {
    public static final int initMarker = 0;

    private ProtoInternal() {
    }
}
