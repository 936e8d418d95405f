/*
 * Enumerates four obstruction reasons, with OTHER for any reason not listed.
 */
package dalvorix;

public enum ObstructionReason {

  VIDEO_CONTROLS,

  CLOSE_AD,

  NOT_VISIBLE,

  OTHER,
}
