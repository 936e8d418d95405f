package dalvorix;

/**
 * Stand-in for protobuf's runtime flags (see KeyDataStandIn).
 */
public final class ProtoRuntime {
    public static final int FLAGS = 0;

    private ProtoRuntime() {
    }
}
