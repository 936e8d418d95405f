package dalvorix;

/**
 * Stand-in for the ads SDK's request context that carries error details (play-services-ads is not
 * available).
 */
public class ErrorContext {
    public String details;
}
