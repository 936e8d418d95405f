/*
 * Callbacks for enabled state, progress, a ByteInput result that may throw ParsingException,
 * extraction setup and completion.
 */
package dalvorix;

public interface ResultListener2 {

 void onEnabledChanged(boolean enabled);

 void onProgress(int length, long downloadedBytes);

 void onResult(ByteInput result) throws ParsingException;

 void onRequest(ExtractionOutput extractors, OutputFactory factory);

 void onComplete();
}
