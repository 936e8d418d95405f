package dalvorix;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite (protobuf is not on the class path): keeps
 * each message class's default instance; the message methods themselves are not available.
 */
public abstract class GeneratedMessageBase {
    private static final ConcurrentHashMap<Class, GeneratedMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class cls, GeneratedMessageBase instance) {
        DEFAULT_INSTANCES.put(cls, instance);
    }

    public static GeneratedMessageBase getDefaultInstance(Class<? extends GeneratedMessageBase> cls) {
        GeneratedMessageBase instance = DEFAULT_INSTANCES.get(cls);
        if (instance == null) {
            throw new IllegalStateException("No default instance of " + cls.getName());
        }
        return instance;
    }

    /** The message's generated method (3: its RawMessageInfo); not available in the stand-in. */
    public Object dispatch(int method) {
        throw new UnsupportedOperationException("protobuf is not available");
    }
}
