package dalvorix;

/**
 * Stand-in for datatransport's Priority (datatransport is not on the class path): the send priority of an event.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
