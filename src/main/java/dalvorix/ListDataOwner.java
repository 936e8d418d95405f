package dalvorix;

/**
 * A list screen whose controller receives the loaded table (see ExpenseObserver).
 */
public interface ListDataOwner {
    ViewController getViewController();
}
