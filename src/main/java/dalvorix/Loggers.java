package dalvorix;

/**
 * The app's loggers; reading rootLogger initialises them.
 */
public final class Loggers {
    public static final AppLogger rootLogger = new AppLogger("DalvoRix");

    private Loggers() {
    }
}
