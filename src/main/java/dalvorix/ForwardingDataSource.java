/*
 * Final concrete subclass that only passes its jo5 argument to ForwardingDataSourceBase.
 */
package dalvorix;

public final class ForwardingDataSource extends ForwardingDataSourceBase {
	public ForwardingDataSource(jo5 dataSource) {
		super(dataSource);
	}
}
