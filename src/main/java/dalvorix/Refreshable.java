package dalvorix;

/**
 * A screen that reloads its data on request (after an import, a removal or a change of vehicle).
 */
public interface Refreshable {
    void refresh();
}
