package dalvorix;

/** Told the id of the row the user picked. */
public interface ProgressObserver {
    void onSelected(long id);
}
