package dalvorix;

/**
 * The side of the screen an overlay is anchored to.
 */
public enum Direction {
    NORTH,
    SOUTH
}
