/*
 * Receives a media source together with its options once a result is ready.
 */
package dalvorix;

public interface ResultCallback3 {
	void onResult(BaseMediaSource display, OptionsHolder options);
}
