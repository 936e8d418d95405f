/*
 * Offers one shared instance of a DefaultBoxParser subclass that overrides nothing.
 */
package dalvorix;

public final class NoopSink extends DefaultBoxParser {

  public static final NoopSink INSTANCE = new NoopSink();

}
