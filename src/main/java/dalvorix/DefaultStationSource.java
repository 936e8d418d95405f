package dalvorix;

public final class DefaultStationSource extends BaseFragment {
	
	public OrlenProvider station = null;
	
	public DefaultStationSource() {
		super();
		configure(30.10, 3);
	}
	
	@Override
	public final synchronized Calculator getCalculator() {
		// Synchronized lazy creation, so all callers share one Station instance.
		if (station == null) {
			final OrlenProvider created = new OrlenProvider("Orlen");
			created.data = null;
			station = created;
		}
		return station;
	}
	
}
