package dalvorix;

/**
 * Stand-in for the ads SDK's ad controller (the ad-free offer). No ads run in this build: the
 * type only marks the handler that offers the ad-free version (the registry's primary handler,
 * a MultiFunctionHandler, through MarkerInterface2), which the info dialog's pay button hands on.
 */
public interface AdController {
}
