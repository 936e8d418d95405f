package dalvorix;

/**
 * Process-wide constants; reading state initialises the class.
 */
public final class AppConstants {
    /** 1 once the class is initialised. */
    public static final int state = 1;
    /** Read by ExportTask2 the same way, only to initialise the class. */
    public static final int LIMIT = state;

    private AppConstants() {
    }
}
