package dalvorix;

/**
 * Stand-in for the ads SDK's task type enum (play-services-ads is not available): the members
 * ServiceSupplier names.
 */
public enum AdTaskType implements EncoderBase {
    SIGNALS,
    PRELOADED_LOADER
}
