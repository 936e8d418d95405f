/*
 * Keeps favorite stations in a process-wide singleton. The first getInstance call builds it under
 * double-checked locking, and the constructor fills a sorted concurrent map from a line-per-entry
 * file in the app's files directory. persist writes the whole map to a temporary file and renames
 * it over the old one. getFuelTypes looks up each favorite's namespace in the provider registry,
 * after making sure the providers exist, to gather the fuel types they can search.
 */
package dalvorix;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The favorite stations: {@link GeoLocation}s keyed by namespace followed by id. {@link #entries}
 * and {@link #index} are the same map. It is kept in a plain file, one entry a line.
 */
public final class StationCache {
    public static final String FILE_NAME = "favorites.txt";
    /**
     * Must be volatile so that a thread passing the unlocked null check sees a fully built
     * instance.
     */
    private static volatile StationCache instance;

    public final Object entries;
    public final Object index;

    private StationCache() {
        // Sorted by key, so persist writes entries in key order. Its concurrent iteration lets
        // values() be walked while other threads put entries.
        final ConcurrentSkipListMap map = new ConcurrentSkipListMap();
        this.entries = map;
        this.index = map;
        // Runs on whichever thread first calls getInstance, inside the class lock.
        load();
    }

    public static StationCache getInstance() {
        if (instance == null) {
            synchronized (StationCache.class) {
                if (instance == null) {
                    instance = new StationCache();
                }
            }
        }
        return instance;
    }

    private static File getFile() {
        final Context context = AppContext.getInstance().getContext();
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private void load() {
        final ConcurrentSkipListMap map = (ConcurrentSkipListMap) this.index;
        final File file;
        try {
            file = getFile();
        } catch (Exception e) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that fromLine cannot read give null and are skipped. For duplicate keys
                // the later line wins.
                final GeoLocation location = GeoLocation.fromLine(line);
                if (location != null) {
                    map.put(location.getKey(), location);
                }
            }
        } catch (IOException e) {
            // A read error keeps the entries read before it.
            e.printStackTrace();
        }
    }

    /** Writes the map to the file. */
    public synchronized void persist() {
        // Synchronized so two calls never write the same temporary file at once. Writing to the
        // temporary file first means a failed write returns early and leaves the old file
        // untouched.
        final File file = getFile();
        final File tmp = new File(file.getPath() + ".tmp");
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8))) {
            for (final Object value : ((ConcurrentSkipListMap) this.index).values()) {
                writer.write(((GeoLocation) value).toLine());
                writer.write('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // If the rename fails, the temporary file is removed and the previous file stays as it
        // was.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /**
     * @return the fuel types the providers of the favorites can search, in enum order; Diesel
     * and Super 95 when none is known
     */
    public Set<FuelType> getFuelTypes() {
        // A TreeSet of enum values sorts by declaration order and merges duplicates from several
        // providers.
        final TreeSet<FuelType> types = new TreeSet<>();
        if (!((ConcurrentSkipListMap) this.index).isEmpty()) {
            // Called before reading the registry so that the registry holds the calculators keyed
            // by namespace.
            StationLoadTask.ensureProviders();
            final ConcurrentSkipListMap registry = (ConcurrentSkipListMap) ToolbarHolder.getInstance().registry;
            for (final Object value : ((ConcurrentSkipListMap) this.index).values()) {
                // A favorite whose namespace has no registered calculator adds no types.
                final Calculator calculator = (Calculator) registry.get(((GeoLocation) value).getNamespace());
                if (calculator != null) {
                    for (final Object type : calculator.createSet()) {
                        types.add((FuelType) type);
                    }
                }
            }
        }
        // Covers both no favorites and favorites with no known provider.
        if (types.isEmpty()) {
            types.add(FuelType.DIESEL);
            types.add(FuelType.SUPER95);
        }
        return types;
    }
}
