package dalvorix;

/**
 * Stand-in for UMP's ConsentRequestParameters.Builder (see UserMessagingPlatform).
 */
public final class CustomParamsBuilder {
}
