/*
 * Lazily builds one shared NamedCalculator on first request and returns it on each later call.
 */
package dalvorix;

public final class DefaultStationSource extends BaseFragment {
	
	public NamedCalculator station = null;
	
	public DefaultStationSource() {
		super();
		configure(30.10, 3);
	}
	
	@Override
	public final synchronized Calculator getCalculator() {
		// The synchronized method stops two first calls from creating separate instances.
		if (station == null) {
			final NamedCalculator created = new NamedCalculator("Orlen");
			created.delegate = null;
			station = created;
		}
		return station;
	}
	
}
