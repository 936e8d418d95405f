package dalvorix;

/**
 * Stand-in for the ads SDK's task type (play-services-ads is not available); see AdTaskType.
 */
public interface EncoderBase {
}
