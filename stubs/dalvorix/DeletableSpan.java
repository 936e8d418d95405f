package dalvorix;

/**
 * Stand-in for emoji2's EmojiSpan: a span deleted as a whole (the app sets none).
 */
public class DeletableSpan {
}
