/*
 * An immutable pair of text and an enabled flag; the two constructors differ only in parameter
 * order.
 */
package dalvorix;

public final class TextFlag {
    public final boolean enabled;
    public final String text;

    public TextFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public TextFlag(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }
}
