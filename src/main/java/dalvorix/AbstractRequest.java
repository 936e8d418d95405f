/*
 * Base for requests that build a HexBytes payload; the constructor always passes 0 to
 * ExecutorProvider.
 */
package dalvorix;

public abstract class AbstractRequest extends ExecutorProvider {
	public abstract HexBytes buildRequest();

	public AbstractRequest() {
		super(0);
	}
}
