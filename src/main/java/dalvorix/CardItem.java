package dalvorix;

/**
 * A card shown at a position of a list.
 */
public class CardItem {
}
