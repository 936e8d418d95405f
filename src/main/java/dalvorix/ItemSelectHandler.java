package dalvorix;

/**
 * Told which list item was chosen.
 */
public interface ItemSelectHandler {
    void select(int position);
}
