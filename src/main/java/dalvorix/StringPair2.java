/*
 * An immutable holder for two strings, both set once in the constructor.
 */
package dalvorix;

public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
