/*
 * Holds the message and title shown after an export and returns them unchanged through
 * InfoRecord's getText and getTitle.
 */
package dalvorix;

/**
 * The message and title shown after an export.
 */
public final class ExportResult implements InfoRecord {
    public final CharSequence message;
    public final CharSequence title;

    public ExportResult(CharSequence message, CharSequence title) {
        this.message = message;
        this.title = title;
    }

    @Override
    public CharSequence getText() {
        return message;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
