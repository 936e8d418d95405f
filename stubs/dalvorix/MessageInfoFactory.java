package dalvorix;

/**
 * Stand-in for protobuf's MessageInfoFactory: only the members the merged classes call.
 */
public interface MessageInfoFactory {
    RawMessageInfo messageInfoFor(Class cls);

    boolean isSupported(Class cls);
}
