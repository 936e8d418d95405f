package dalvorix;

/**
 * Title and text of a simple message dialog.
 */
public final class DialogSpec {
    public final CharSequence title;
    public final CharSequence message;

    public DialogSpec(final CharSequence title, final CharSequence message) {
        this.title = title;
        this.message = message;
    }
}
