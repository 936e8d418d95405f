package dalvorix;

/**
 * Stand-in for protobuf-lite's RawMessageInfo: the default instance, the encoded field info and
 * its objects, only kept.
 */
public final class RawMessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
