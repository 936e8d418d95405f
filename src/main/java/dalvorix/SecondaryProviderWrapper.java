/*
 * Adds nothing to ForwardingDataSourceBase beyond passing its DataMessage up.
 */
package dalvorix;

public final class SecondaryProviderWrapper extends ForwardingDataSourceBase {

	public SecondaryProviderWrapper(DataMessage dm) {
		super(dm);
	}

}
