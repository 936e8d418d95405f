package dalvorix;

/**
 * The long text of an expanded notification.
 */
public final class BigTextStyle {
    public CharSequence bigText;
}
