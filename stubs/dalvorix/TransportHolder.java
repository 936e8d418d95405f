package dalvorix;

/**
 * Stand-in for an HTTP transport's settings (see Sink).
 */
public class TransportHolder {
    public final Settings settings = new Settings();

    public Settings settings() {
        return settings;
    }

    public static final class Settings {
        public Object sinkFactory() {
            return null;
        }

        public Object sourceFactory() {
            return null;
        }
    }
}
