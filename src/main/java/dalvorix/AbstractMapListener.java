/*
 * Abstract base that is both a Response and a FailureListener.
 */
package dalvorix;

public abstract class AbstractMapListener implements Response, FailureListener {

	public AbstractMapListener() {
		super();
	}
}
