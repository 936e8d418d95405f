package dalvorix;

/**
 * Stand-in for UMP's form state kept by ConsentFormController (see UserMessagingPlatform).
 */
public final class AdLoaderRequest {
}
