package dalvorix;

/**
 * A command run on a view; true when it was handled.
 */
public interface ViewCommand {
    boolean perform(android.view.View view);
}
