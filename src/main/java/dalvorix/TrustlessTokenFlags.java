package dalvorix;

/** Flags for the trustless token used by Decagon. **/
public abstract class TrustlessTokenFlags {
  /**
   * Enabled by default; the timeout below defaults to 2000 ms, two seconds.
   */
  public static final ConfigFlag TRUSTLESS_TOKEN_ENABLED =
      ConfigFlag.booleanFlag("gads:trustless_token_for_decagon:enabled", true);

  /** Timeout for the trustless token, in milliseconds. **/
  public static final ConfigFlag TRUSTLESS_TOKEN_TIMEOUT_MILLIS =
      ConfigFlag.longFlag("gads:timeout_for_trustless_token:millis", 2000L);
}
