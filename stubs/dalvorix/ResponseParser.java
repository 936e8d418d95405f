package dalvorix;

/**
 * Stand-in for the ads SDK's ad response parser (play-services-ads is not available): holds nothing.
 */
public class ResponseParser {
}
