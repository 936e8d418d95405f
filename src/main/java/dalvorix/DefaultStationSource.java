package dalvorix;

public final class DefaultStationSource extends BaseFragment {
	
	public Station station = null;
	
	public DefaultStationSource() {
		super();
		configure(30.10, 3);
	}
	
	@Override
	public final synchronized Calculator getStation() {
		// Synchronized lazy creation, so all callers share one Station instance.
		if (station == null) {
			final Station created = new Station("Orlen");
			created.data = null;
			station = created;
		}
		return station;
	}
	
}
