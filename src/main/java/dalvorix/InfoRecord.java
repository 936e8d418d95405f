package dalvorix;

/**
 * Result of a file save: the message and the title shown to the user.
 */
public interface InfoRecord {
    CharSequence getText();

    CharSequence getTitle();
}
