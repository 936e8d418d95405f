package dalvorix;

/**
 * Called before a download channel is made; nothing needs preparing.
 */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    public static void ensureInitialized() {
    }
}
