package dalvorix;

/**
 * Handles a tap on a station row: the row's position and its station.
 */
public interface ActionHandler {
    void handle(int key, ListHolder2 station);
}
