/*
 * Adds nothing to ForwardingDataSourceBase beyond passing its DataMessage up.
 */
package dalvorix;

public final class ProviderWrapper extends ForwardingDataSourceBase {

	public ProviderWrapper(DataMessage dm) {
		super(dm);
	}

}
