package dalvorix;

/**
 * Stand-in for Tink's Key (see KeyDataStandIn).
 */
public class ParsedKey {
}
