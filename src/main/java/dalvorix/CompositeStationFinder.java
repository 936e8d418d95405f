/*
 * Combines many station finders into one Station. findFinders picks, in parallel, the finders
 * relevant to a point and caches that pick until the position moves. The query methods merge what
 * the picked finders report or forward to them. getSupportedFuelTypes is the exception: it unions
 * over every finder regardless of position. search resets shared per-search state, narrows the
 * pick by fuel type and precision, calls search on each remaining finder, and posts an error to
 * the callback when none remain.
 */
package dalvorix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public final class CompositeStationFinder extends ViewModel implements Station {
    /**
     * Static list of finder classes, filled once in a fixed order by the static initializer below.
     */
    public static final ArrayList FINDER_CLASSES = new ArrayList();
    /**
     * Every finder that can be picked; findFinders submits one task per entry in this order, and
     * getSupportedFuelTypes walks all of them.
     */
    public final ArrayList finders;
    public final double searchRadius;
    /**
     * Synchronized list whose slots search resets to an empty result before each search; no code
     * here changes its size.
     */
    public final List finderList;
    /**
     * Concurrent set cleared at the start of each search.
     */
    public final ConcurrentSkipListSet seenIds;
    public FinderCallback callback;
    /**
     * Starts as a fresh id from ResultFactory.idCounter and is overwritten by each search's
     * timestamp.
     */
    public long timestamp;
    /**
     * Position at which cachedResults was last computed; it starts at 0,0, but cachedResults is
     * null then, so the first findFinders call always computes.
     */
    public double lastLatitude;
    public double lastLongitude;
    /**
     * Null until the first findFinders call, then always the CopyOnWriteArrayList built there,
     * which is why callers can cast the returned list to that type.
     */
    public CopyOnWriteArrayList cachedResults;
    public final ReentrantLock lock;

    // The finders numbered 22, 24, 25, 28, 29, 30 and 31 are not in the code: their price services
    // are unknown, so they are not registered.
    static {
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider1.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider2.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider3.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider4.class);
        CompositeStationFinder.FINDER_CLASSES.add(MainMenuFragment.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider6.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider7.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider8.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider9.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider10.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider11.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider12.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider13.class);
        CompositeStationFinder.FINDER_CLASSES.add(DefaultStationSource.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider15.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider16.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider17.class);
        CompositeStationFinder.FINDER_CLASSES.add(GasolineraMapTileSource.class);
        CompositeStationFinder.FINDER_CLASSES.add(NorwayStationProvider.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationFinderProvider20.class);
        CompositeStationFinder.FINDER_CLASSES.add(PriceSource.class);
        CompositeStationFinder.FINDER_CLASSES.add(ShellAmericaProvider.class);
        CompositeStationFinder.FINDER_CLASSES.add(MapLayerSource.class);
        CompositeStationFinder.FINDER_CLASSES.add(ShellSessionProvider.class);
        CompositeStationFinder.FINDER_CLASSES.add(StationListProvider.class);
    }

    public CompositeStationFinder() {
        super();
        this.searchRadius = 5;
        this.callback = null;
        this.finders = new ArrayList();
        this.finderList = Collections.synchronizedList(new ArrayList());
        this.seenIds = new ConcurrentSkipListSet();
        this.timestamp = ResultFactory.idCounter.getAndIncrement();
        this.lastLatitude = 0;
        this.lastLongitude = 0;
        this.cachedResults = null;
        this.lock = new ReentrantLock();
    }

    @Override
    public final Set getFuelTypes(final double latitude, final double longitude) {
        Set fuelTypes = EnumSet.noneOf(FuelType.class);
        // The cast holds because findFinders only returns a CopyOnWriteArrayList, and its iterator
        // walks a snapshot, so a refresh during the loop cannot break it.
        Iterator<Station> finderIterator = ((CopyOnWriteArrayList<Station>) this.findFinders(latitude, longitude)).iterator();
        while (finderIterator.hasNext()) {
            fuelTypes.addAll(finderIterator.next().getFuelTypes(latitude, longitude));
        }

        return fuelTypes;
    }

    @Override
    public final FinderCallback getCallback() {
        return this.callback;
    }

    @Override
    public final List getDataSources(final double latitude, final double longitude) {
        ArrayList sources = new ArrayList();
        // The built-in geodata source always comes first, so the list is never empty; finder
        // sources follow in pick order with no duplicate removal.
        sources.add(new DataSource(R.raw.geo, AppContext.getInstance().getContext().getString(R.string.geodata)));
        Iterator<Station> finderIterator = ((CopyOnWriteArrayList<Station>) this.findFinders(latitude, longitude)).iterator();
        while (finderIterator.hasNext()) {
            sources.addAll(finderIterator.next().getDataSources(latitude, longitude));
        }

        return sources;
    }

    /**
     * Unlike getFuelTypes, this unions over all finders, not only those picked for a position.
     */
    @Override
    public final Set getSupportedFuelTypes() {
        Set fuelTypes = EnumSet.noneOf(FuelType.class);
        for (Object finder : this.finders) {
            fuelTypes.addAll(((Station) finder).getSupportedFuelTypes());
        }

        return fuelTypes;
    }

    /**
     * The callback doubles as the LiveData that observers watch, so anything posted to it reaches
     * them.
     */
    @Override
    public final LiveData getLiveData() {
        return this.callback;
    }

    /**
     * A composite has no region of its own, and it reports itself always available but never
     * precise.
     */
    @Override
    public final Region2 getRegion() {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isPrecise() {
        return false;
    }

    @Override
    public final Station search(final FuelType fuelType, final double latitude, final double longitude, final double radius, final long timestamp) {
        int index;
        // Clears every slot so results from an earlier search are not mixed into the new one.
        for (index = 0; index < this.finderList.size(); ++index) {
            this.finderList.set(index, ResultFactory.createResult(null, 0, null));
        }

        // Per-search state is reset before any finder is asked, and the request's timestamp
        // replaces the stored one.
        this.seenIds.clear();
        this.timestamp = timestamp;
        List selected = this.findFinders(latitude, longitude);
        // Keeps only picked finders whose supported fuel types contain fuelType; a finder lacking
        // it is never asked.
        ArrayList matching = new ArrayList();
        for (Object finder : selected) {
            if (((Station) finder).getSupportedFuelTypes().contains(fuelType)) {
                ((List) matching).add(((Station) finder));
            }
        }

        selected = matching;
        GeoPoint position = new GeoPoint(((float) latitude), ((float) longitude));
        Float minDistance = null;
        int preciseCount = 0;

        // Finds the smallest region distance among precise matching finders; a finder whose
        // getRegion or distanceTo throws still counts in preciseCount but adds no distance.
        Iterator matchingIterator = ((List) matching).iterator();
        while (matchingIterator.hasNext()) {
            Station finder = (Station) matchingIterator.next();
            if (!finder.isPrecise()) {
                continue;
            }

            ++preciseCount;
            try {
                float distance = finder.getRegion().distanceTo(position);
                if(minDistance != null) {
                    distance = Math.min(minDistance.floatValue(), distance);
                }

                minDistance = Float.valueOf(distance);
            }
            catch(Exception ignored) {
            }
        }

        // Non-precise matches are dropped only when some precise finder gave a distance and the
        // nearest such region is at least 25 away. For example, distances 30 and 40 give a minimum
        // of 30, so only precise finders are searched; distances 10 and 40 give 10, so all
        // matching finders are searched.
        if(preciseCount > 0 && minDistance != null && minDistance.floatValue() >= 25f) {
            selected = new CopyOnWriteArrayList();
            for(Object candidate : matching) {
                if(((Station)candidate).isPrecise()) {
                    selected.add(((Station)candidate));
                }
            }
        }

        // Relies on callback having been set, since the constructor leaves it null; the error
        // result carries the request's timestamp.
        if(selected.isEmpty()) {
            callback.postValue(ResultFactory.createResult(new Exception(AppContext.getInstance().getContext().getString(R.string.noStationFinderServices)), timestamp, null));
        }
        else {
            // Each remaining finder gets the same arguments, and the method returns this, not any
            // finder's result.
            for(Station finder: ((List<Station>)selected)) {
                finder.search(fuelType, latitude, longitude, radius, timestamp);
            }
        }
        return this;
    }

    // Finders for the given point, cached until the position moves by more than 1
    public List findFinders(final double latitude, final double longitude) {
        // Distance is measured from the position of the last computation, not the last call, so
        // small moves add up. With steps of 0.6, the second step recomputes once the total reaches
        // 1.2.
        if(this.cachedResults == null || GeoUtils2.distance(this.lastLatitude, this.lastLongitude, latitude, longitude) > 1) {
            GeoPoint position = new GeoPoint(((float) latitude), ((float) longitude));
            CopyOnWriteArrayList results = new CopyOnWriteArrayList();
            ArrayList allFinders = this.finders;
            // The latch count equals the number of finders, so await returns after that many
            // countdowns; with no finders it returns at once and an empty list is cached.
            CountDownLatch latch = new CountDownLatch(allFinders.size());
            ExecutorService executor = AppContext.getInstance().getExecutorService();
            try {
                for(int i = 0; i < allFinders.size(); ++i) {
                    Station finder = (Station)allFinders.get(i);
                    // All tasks add to the one shared results list, which is why a concurrent list
                    // type is used; the 2 is passed unchanged to MultiTaskRunnable.
                    executor.submit(new MultiTaskRunnable(finder, position, results, latch, 2));
                }

                latch.await();
            }
            catch(Exception ignored) {
            }
            // An interrupted or failed wait is swallowed, and whatever the tasks added so far is
            // still cached for this position.
            this.cachedResults = results;
            this.lastLatitude = latitude;
            this.lastLongitude = longitude;
        }

        return this.cachedResults;
    }
}
