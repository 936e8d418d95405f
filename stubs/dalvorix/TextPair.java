package dalvorix;

/**
 * Two texts, for example the start and the end of a date range (material's date strings).
 */
public final class TextPair {
    public final String first;
    public final String second;

    public TextPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
