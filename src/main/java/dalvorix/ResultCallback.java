/*
 * Callback receiving one ViewWrapper as its result.
 */
package dalvorix;

public interface ResultCallback {

	void onResult(ViewWrapper wrapper);
}
