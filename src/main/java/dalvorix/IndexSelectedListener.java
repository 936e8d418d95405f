package dalvorix;

/**
 * Told when a selector list selects an entry (its index and its value).
 */
public interface IndexSelectedListener {
    void onSelected(int index, long value);
}
