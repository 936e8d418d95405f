/*
 * Gathers unrelated static helpers. They pick a map provider name from the settings registry, Play
 * services and the tile source registry, and send requests or posts through a new EndpointClient.
 * Other helpers throw a null-parameter error naming the caller's method, release a resource by its
 * runtime type, and test bit flags by index. None of them keeps state between calls.
 */
package dalvorix;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.graphics.ColorMatrixColorFilter;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.text.ParseException;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;


/**
 * The library and station helpers that were merged into FuelUtils2 (map provider choice, API
 * endpoint calls, Kotlin parameter checks, closing of library resources). No app job calls them;
 * they need library internals that are not in the repository and stay out of the build.
 */
public final class FuelUtils2LibraryParts {

    /**
     * The cast throws ClassCastException if the provider yields something other than a Coordinate;
     * a null point is replaced by a new Coordinate(0.0, 0.0).
     */
    public static Coordinate orDefaultPoint(final CoordinateProvider provider) {
        final Coordinate point = (Coordinate)provider.get();
        if (point != null) {
            return point;
        }
        return new Coordinate(0.0, 0.0);
    }

    /**
     * Tests one bit, for example a flag whose index is 3 gives 8, and flags 0b1010 make 8 & 10 =
     * 8, so the result is true.
     */
    public static final boolean hasFlag(final int flag, final int flags) {
        return (flagBit(flag) & flags) != 0x0;
    }

    public static final int flagBit(final int flag) {
        // Java uses only the low five bits of an int shift count, so an index of 32 gives bit 0
        // again, not 0.
        return 1 << Ordinals.indexOf(flag);
    }

    public static String getMapProvider(final SettingsActivity activity) {
        // keys is a live view of this map, so both checks below see the entries present at the
        // moment each one runs.
        final ConcurrentSkipListMap entries = (ConcurrentSkipListMap) PurchaseParams.getInstance().entries;
        final NavigableSet keys = entries.navigableKeySet();
        final Iterator iterator = keys.iterator();
        // any registered entry fails the cast to the expected type
        if (iterator.hasNext()) {
            entries.get((String) iterator.next()).getClass();
            throw new ClassCastException();
        }
        final MapStyle style = MapStyles.DEFAULT;
        // When Play services are available, the answer is "google" and the tile registry is never
        // read.
        if (PlayServices.isAvailable(activity)) {
            return "google";
        }
        final Iterator iterator2 = keys.iterator();
        if (iterator2.hasNext()) {
            entries.get((String) iterator2.next()).getClass();
            throw new ClassCastException();
        }
        final ColorMatrixColorFilter colorFilter = OsmDroidMapProvider.colorFilter;
        final int tileSize = TileConfig.tileSize;
        // Falls back to the name registered for the MAPNIK tile source, or to "" when none is
        // registered.
        final String name = (String) ((TreeMap) TileSources.registry.names).get(TileSourceId.MAPNIK);
        if (name != null) {
            return name;
        }
        return "";
    }

    public static Object execute(Endpoint endpoint, ApiRequest request) {
        // Creates a new client for each call, so nothing is shared between requests.
        return new EndpointClient(endpoint, 2).execute(request);
    }

    public static void checkNotNull(int checked, String value) {
        // Only a zero value triggers the error; any other value returns at once.
        if (checked == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = StationSets.class.getName();
            int i = 0;
            // Skips the frames above the first StationSets frame, then skips past every
            // consecutive StationSets frame, so the frame named in the message is the first one
            // after them.
            while (!stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            while (stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            StackTraceElement element = stackTrace[i];
            NullPointerException npe = new NullPointerException(
                    "Parameter specified as non-null is null: method " +
                            element.getClassName() + "." +
                            element.getMethodName() +
                            ", parameter " + value);
            // The class name passed here is the same one the frame search used.
            StationSets.trimStackTrace(npe, StationSets.class.getName());
            throw npe;
        }
    }

    public static void closeQuietly(final Cursor cursor) {
        try {
            // The checks run in order and stop at the first match, so a type that is both
            // AutoCloseable and one of the later types is closed with close(). A null cursor
            // matches no instanceof test and ends in IllegalArgumentException.
            if (cursor instanceof AutoCloseable) {
                ((AutoCloseable) cursor).close();
                return;
            }
            if (cursor instanceof ExecutorService) {
                ExecutorUtils.shutdownAndAwait((ExecutorService) cursor);
                return;
            }
            if (cursor instanceof TypedArray) {
                ((TypedArray) cursor).recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) cursor).release();
                return;
            }
            if ((Object) cursor instanceof MediaDrm) {
                ((MediaDrm) (Object) cursor).release();
                return;
            }
            if (cursor instanceof DrmManagerClient) {
                ((DrmManagerClient) cursor).release();
                return;
            }
            if (cursor instanceof ContentProviderClient) {
                ((ContentProviderClient) cursor).release();
                return;
            }
            throw new IllegalArgumentException();
        } catch (Throwable th) {
            // Rethrows every failure, including the IllegalArgumentException above, unchanged and
            // unwrapped, even if it is a checked exception.
            throw sneakyThrow(th);
        }
    }

    public static void sendWithPayload(Payload o, String str, Endpoint url,
     String str2, Payload data) {
            // The label is set before the post, so when o and data are the same object, the posted
            // payload already carries str.
            o.setLabel(str);
            new EndpointClient(url, 2).post(str2, data);
        }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is not checked at run time, so any Throwable
        // leaves unwrapped while the compiler asks for no throws clause; the declared return value
        // is never produced.
        throw (T) thrown;
    }
}
