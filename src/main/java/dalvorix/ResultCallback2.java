/*
 * Receives either an ErrorInfo on failure or a Completable result.
 */
package dalvorix;

public interface ResultCallback2 {
	void onError(ErrorInfo error);
	void onResult(Completable result);
}
