package dalvorix;

/**
 * Stand-in for the ads SDK's ad controller (the ad-free offer). No ads run in this build; the
 * object only marks that ad settings exist.
 */
public final class AdController {
}
