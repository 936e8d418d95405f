package dalvorix;

/**
 * Stand-in for the ads SDK's output device codes (1 none, 2 pane, 3 television).
 */
public final class OutputStatus {
    public static final int television = 3;

    private OutputStatus() {
    }
}
