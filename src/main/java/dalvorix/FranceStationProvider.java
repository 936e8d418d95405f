/*
 * Serves stations for a fixed set of fuels from a shared FranceStationIndex. Each query first runs
 * BackgroundTask4 over the index while holding its lock. computeSeries then intersects a latitude
 * band with a longitude band, and buildSet looks up given station ids. Results are copied into a
 * DEFAULT_ORDER set, given the query point and filtered by fuel.
 */
package dalvorix;

import java.util.Comparator;

import at.mivania.android.dalvorix.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReentrantLock;

public final class FranceStationProvider extends RangeLookup {

	/**
	 * supportedFuels and fuelLabels are parallel arrays paired by index in the static block, so
	 * both must keep the same length and order.
	 */
	public static final FuelType[] supportedFuels = { FuelType.DIESEL,
			FuelType.SUPER95, FuelType.E85, FuelType.AUTOGASLPG,
			FuelType.SUPER95E10, FuelType.SUPER98, };

	public static final String[] fuelLabels = { "Gazole", "SP95", "E85",
			"GPLc", "SP95-E10", "SP98", };

	public static final ProviderInfo sourceInfo = ProviderInfo.create("Mi\u00c9co",
			"https://www.prix-carburants.gouv.fr", null);

	public static final EnumMap<FuelType, Integer> fuelOrder = new EnumMap<>(
			FuelType.class);
	public static final EnumMap<FuelType, String> fuelLabelMap = new EnumMap<>(
			FuelType.class);
	public static final EnumSet<FuelType> supportedSet = EnumSet.noneOf(FuelType.class);

	public final FranceStationIndex cache = new FranceStationIndex();
	public Region2 client = null;

	static {
		for (int i = 0; i < supportedFuels.length; i++) {
			supportedSet.add(supportedFuels[i]);
			// Order numbers start at 1, so DIESEL gets 1 and SUPER98 gets 6.
			fuelOrder.put(supportedFuels[i], Integer.valueOf(1 + i));
			fuelLabelMap.put(supportedFuels[i], fuelLabels[i]);
		}
	}

	public FranceStationProvider() {
		super("prix-carburants.gouv.fr");
	}

	@Override
	public final Throwable translateError(Throwable e) {
		return ProviderException.wrap(R.string.france, name, e);
	}

	@Override
	public final Region2 createDefault() {
		try {
			// The region is loaded once and kept. If loading throws, client stays null, null is
			// returned, and the next call tries again.
			if (client == null) {
				client = RegionPolygons.loadRegion("france");
			}
		} catch (Exception e) {
			// ignore
		}
		return client;
	}

	@Override
	public final ConcurrentSkipListSet computeSeries(FuelType fuelType,
			boolean sorted, double lng, double lat, double radius) {
		Comparator emptySet = StationSets.DEFAULT_ORDER;

		// setRange runs before the fuel check, so it is called even for unsupported fuels, which
		// then get an empty set.
		setRange(fuelType, sorted, lng, lat);

		if (!supportedSet.contains(fuelType)) {
			return StationSets.newSet(emptySet);
		}

		FranceStationIndex cache = this.cache;
		// radius in km converted to degrees of latitude and longitude
		double latDelta = radius / 111.0;
		double lngDelta = GeoMath.kmToLongitudeDegrees(radius, lat);

		FranceStationIndex.LockWrapper lockWrapper = cache.lockHolder;
		BackgroundTask4 loader = new BackgroundTask4(11, cache);
		// The finally releases the lock even when call throws, and any failure is rethrown wrapped
		// in IllegalStateException.
		ReentrantLock lock = (ReentrantLock) lockWrapper.lock;
		lock.lock();
		try {
			loader.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			lock.unlock();
		}

		// Both subSet bounds are exclusive. Entries strictly inside the latitude band are copied,
		// then retainAll keeps only those also inside the longitude band. For a radius of 11.1 km,
		// the latitude band is lat ± 0.1 degrees.
		NavigableSet lookupResult = new ConcurrentSkipListSet(((ConcurrentSkipListSet) cache.latitudeIndex)
				.subSet(new StationEntry(lat - latDelta, lng, 0L), false, new StationEntry(lat + latDelta, lng, 0L), false));
		lookupResult.retainAll(((ConcurrentSkipListSet) cache.longitudeIndex)
				.subSet(new StationEntry(lat, lng - lngDelta, 0L), false, new StationEntry(lat, lng + lngDelta, 0L), false));

		ConcurrentSkipListSet stations = StationSets.newSet(emptySet);

		FranceStationIndex.addAllTo(lookupResult, stations);

		// Each station is given the query point through setLocation before the radius filter runs.
		for (ListHolder2 station : (ConcurrentSkipListSet<ListHolder2>) stations) {
			((FuelStation2) station).setLocation(lat, lng);
		}

		stations = StationSets.filterByFuel(stations, fuelType);

		stations = StationSets.filterByRadius(stations, radius, lat, lng);

		// When sorted is true the set also passes through openNow; otherwise the radius-filtered
		// set is returned.
		return sorted ? StationSets.openNow(stations) : stations;
	}

	@Override
	public final Set getSet() {
		return supportedSet;
	}

	@Override
	public final Set createSet() {
		return supportedSet;
	}

	@Override
	public final ConcurrentSkipListSet buildSet(Collection set,
			FuelType fuelType, double lat, double lng) {

		FranceStationIndex cache = this.cache;
		FranceStationIndex.LockWrapper lockWrapper = cache.lockHolder;
		BackgroundTask4 loader = new BackgroundTask4(11, cache);
		ReentrantLock lock = (ReentrantLock) lockWrapper.lock;
		lock.lock();
		try {
			loader.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			lock.unlock();
		}

		ConcurrentSkipListSet createSet = FranceStationIndex.newStationSet();
		for (PriceRequest entry : (Collection<PriceRequest>) set) {
			long stationId = entry.getId();
			// Ids missing from the index are skipped, so the result can hold fewer stations than
			// set.
			PriceRequest station = (PriceRequest) ((TreeMap) cache.stationsById).get(stationId);
			if (station != null) {
				createSet.add(station);
			}
		}

		ConcurrentSkipListSet providerSet = StationSets.newSet(StationSets.DEFAULT_ORDER);
		FranceStationIndex.addAllTo(createSet, providerSet);

		for (ListHolder2 station : (ConcurrentSkipListSet<ListHolder2>) providerSet) {
			((FuelStation2) station).setLocation(lat, lng);
		}

		// Unlike computeSeries, this path applies no radius filter and no openNow step, and does
		// not reject unsupported fuels early.
		ConcurrentSkipListSet filtered = StationSets.filterByFuel(providerSet, fuelType);

		return filtered;
	}

	@Override
	public final boolean isOptional() {
		return true;
	}

}
