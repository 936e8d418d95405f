/*
 * Bundles several small implementations in one class, with the int kind choosing the behaviour
 * wherever an interface method serves more than one role (currentTime and zza). Static constants
 * give ready instances for the binder branches of zza, and get builds a SchedulerConfig whose
 * clock is another instance of this class. downloadTile fetches one osmdroid map tile over HTTP,
 * follows redirects by calling itself with a raised depth, hands the bytes to the filesystem cache
 * and then decodes them. The remaining members are standalone helpers: list preference summaries,
 * a framework SQLite helper, a reflective FLAC extractor lookup, a two-point Path and
 * protocol-name parsing.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.preference.Preference;

import at.mivania.android.dalvorix.R;

import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.util.client.zzq;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.modules.CantContinueException;
import org.osmdroid.tileprovider.modules.IFilesystemCache;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;
import org.osmdroid.tileprovider.util.Counters;
import org.osmdroid.util.MapTileIndex;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class CompositeHelper implements Transformer, TimeSource, MenuPresenter, EventSink, XmlSource, TypedListenable, TimestampMapper, SummarySource, zzq, Releasable, ConstructorProvider, ExtractorOutput {
    /**
     * Only currentTime (19 versus anything else) and zza (24, 25, anything else) read this value;
     * the other methods behave the same for every kind.
     */
    public final int kind;

    public CompositeHelper(final int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 24 and 25 take the overlay-creator and out-of-context-tester branches of zza, while 27
     * and 28 both fall to its default signal-generator branch.
     */
    public static final CompositeHelper ADS_OVERLAY = new CompositeHelper(24);
    public static final CompositeHelper OUT_OF_CONTEXT_TESTER = new CompositeHelper(25);
    public static final CompositeHelper SIGNAL_GENERATOR = new CompositeHelper(27);
    public static final CompositeHelper DEFAULT_CREATOR = new CompositeHelper(28);
    public static CompositeHelper instance;

    @Override
    public long currentTime() {
        // Kind 19 reads time since boot, which keeps counting through deep sleep and ignores
        // wall-clock changes; every other kind, such as the 21 used in get, returns epoch
        // milliseconds.
        switch (kind) {
            case 19:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public long toTimeUs(final long timeUs) {
        // Identity mapping: the microsecond value comes back unchanged.
        return timeUs;
    }

    /**
     * Returns the tile's Drawable, or null when the request is refused, the HTTP status fails, or
     * any caught error other than low memory occurs; low memory surfaces as CantContinueException.
     * pUseDataConnection serves here as the redirect depth, and each redirect recurses with it
     * plus one.
     */
    public static Drawable downloadTile(final long pMapTileIndex, final int pUseDataConnection,
                                        final String tileUrl,
                                        final IFilesystemCache pTileListener,
                                        final OnlineTileSourceBase pTileSource) throws CantContinueException {
        final TileSourcePolicy rateLimit = pTileSource.getTileSourcePolicy();
        // A call whose depth is above 3 returns before any request; started at 0, that allows the
        // first request plus three redirects, and a fourth redirect yields null.
        if (pUseDataConnection > 3) {
            return null;
        }

        // With a normalizing policy the configured normalized agent is used, falling back to the
        // raw configured value when that is null; if the policy then rejects the agent, nothing is
        // sent.
        final String userAgent = rateLimit.normalizesUserAgent() ? Configuration.getInstance().getNormalizedUserAgent() : null;
        final String userAgentString = userAgent != null ? userAgent : Configuration.getInstance().getUserAgentValue();

        if (!rateLimit.acceptsUserAgent(userAgentString)) {
            Log.e("OsmDroid", "Please configure a relevant user agent; current value is: " + userAgentString);
            return null;
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        ByteArrayOutputStream dataStream = null;
        ByteArrayInputStream byteStream = null;
        Drawable drawable = null;
        try {
            if (Configuration.getInstance().isDebugTileProviders())
                Log.d("OsmDroid", "Downloading Maptile from url: " + tileUrl);

            // A null or empty URL returns before any connection exists; the finally block then
            // calls disconnect on a null reference, and the catch around it absorbs the exception.
            if (TextUtils.isEmpty(tileUrl)) return null;

            // Open and configure the connection.
            final URL url = new URL(tileUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(true);
            connection.setRequestProperty("User-Agent", userAgentString);
            // Extra headers are applied after User-Agent, and setRequestProperty replaces an
            // existing value, so an entry with that key overrides the agent.
            for (Map.Entry<String, String> entry : Configuration.getInstance().getAdditionalHttpRequestProperties().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();

            // Check HTTP response code first.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                final int responseCode = connection.getResponseCode();
                // Only 301, 302, 307 and 308 count as redirects, and only while redirect following
                // is enabled; any other non-200 code, such as 404 or 304, is logged, counted and
                // returns null.
                if ((responseCode != 301 &&
                        responseCode != 302 &&
                        responseCode != 307 &&
                        responseCode != 308) || !Configuration.getInstance().isMapTileDownloaderFollowRedirects()) {
                    Log.w("OsmDroid", "Problem downloading MapTile: " + MapTileIndex.toString(
                            pMapTileIndex) + " HTTP response: " + connection.getResponseMessage());
                    if (Configuration.getInstance().isDebugMode()) Log.d("OsmDroid", tileUrl);
                    Counters.tileDownloadErrors++;
                    in = connection.getErrorStream();
                    return null;
                }
                final String newUrl = connection.getHeaderField("Location");
                // A redirect status with no Location header falls through, and its body is read as
                // if it were the tile.
                if (newUrl != null) {
                    String redirectUrl = newUrl;
                    if (newUrl.startsWith("/")) {
                        final boolean isHttps = tileUrl.toLowerCase().startsWith("https://");
                        redirectUrl = (isHttps ? "https://" : "http://") +
                                new URL(tileUrl).getHost() +
                                ":" + getPortOfRequest(tileUrl) +
                                newUrl;
                    }
                    Log.i("OsmDroid", "Http redirect for MapTile: " + MapTileIndex.toString(pMapTileIndex)
                            + " HTTP response: " + connection.getResponseMessage() + " to url " + redirectUrl);
                    // Получили новый URL, повторяем попытку
                    return downloadTile(pMapTileIndex, pUseDataConnection + 1, redirectUrl, pTileListener, pTileSource);
                }
            }

            final String mimeType = connection.getHeaderField("Content-Type");
            if (Configuration.getInstance().isDebugMode()) Log.d("OsmDroid", tileUrl + " success, mime is " + mimeType);
            // A non-image MIME type is only logged; the bytes are still cached and decoded.
            if (mimeType != null && !mimeType.toLowerCase().contains("image")) {
                Log.w("OsmDroid", tileUrl + " success, however the mime type does not appear to be an image " + mimeType);
            }

            in = connection.getInputStream();

            // Read the data from the network.
            dataStream = new ByteArrayOutputStream();
            // The whole body is buffered in memory so the same bytes can go first to the cache and
            // then to the decoder.
            out = new BufferedOutputStream(dataStream, 8192);
            // The tile policy computes the expiry from the connection and the current time, before
            // the body is read, and the cache receives it with the bytes.
            final long lastModified = rateLimit.computeExpirationTime(connection, System.currentTimeMillis());
            final byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            final byte[] data = dataStream.toByteArray();
            byteStream = new ByteArrayInputStream(data);

            if (pTileListener != null) {
                pTileListener.saveFile(pTileSource, pMapTileIndex, byteStream, lastModified);
                // saveFile may consume the stream, so reset rewinds the ByteArrayInputStream to
                // position 0 (no mark was set) and getDrawable decodes the full tile.
                byteStream.reset();
            }
            return pTileSource.getDrawable(byteStream);

        } catch (final UnknownHostException e) {
            Log.w("OsmDroid", "UnknownHostException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e);
            Counters.tileDownloadErrors++;

        } catch (final BitmapTileSourceBase.LowMemoryException e) {
            Counters.tileDownloadErrors++;
            Log.w("OsmDroid", "LowMemoryException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e);
            throw new CantContinueException(e);
        } catch (final FileNotFoundException e) {
            Counters.tileDownloadErrors++;
            Log.w("OsmDroid", "Tile not found: " + MapTileIndex.toString(pMapTileIndex) + " : " + e);

        } catch (final IOException e) {
            Counters.tileDownloadErrors++;
            Log.w("OsmDroid", "IOException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e);

        } catch (final Throwable e) {
            Counters.tileDownloadErrors++;
            Log.e("OsmDroid", "Error downloading MapTile: " + MapTileIndex.toString(pMapTileIndex), e);
        } finally {
            // On a redirect, the nested call finishes and runs its own cleanup before this
            // connection is closed, so one connection per hop stays open during the chain.
            UnitUtils.closeQuietly(in);
            UnitUtils.closeQuietly(out);
            UnitUtils.closeQuietly(byteStream);
            UnitUtils.closeQuietly(dataStream);
            try {
                connection.disconnect();
            } catch (final Exception ignored) {
            }
        }
        // Reached only after a caught failure that is not rethrown; drawable is still null here.
        return drawable;
    }

    static int getPortOfRequest(String urlString) throws MalformedURLException {
        URL url = new URL(urlString);
        int port = url.getPort();
        if (port == -1) {
            port = urlString.toLowerCase().startsWith("http://") ? 80 : 443;
        }
        return port;
    }

    @Override
    public CharSequence summaryText(final Preference preference) {
        // The cast admits only ListPreference, and any other Preference throws ClassCastException;
        // a null or empty entry shows the not_set string resource.
        final ListPreference lPref = (ListPreference)preference;
        if (TextUtils.isEmpty(lPref.getEntry())) {
            return lPref.getContext().getString(R.string.not_set);
        }
        else {
            return lPref.getEntry();
        }
    }

    @Override
    public Object get() {
        // Kind 21 is not 19, so the scheduler clock reads System.currentTimeMillis.
        final CompositeHelper clockSource = new CompositeHelper(21);
        final HashMap<Priority, PriorityConfig> configValues = new HashMap<>();
        Set<DeviceState> emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // Default priority gets 30,000 ms and one day (86,400,000 ms) as its first two values,
        // with no device-state flags.
        PriorityConfig config =
                new PriorityConfig(30_000L, TimeUnit.DAYS.toMillis(1), emptyFlags);
        configValues.put(Priority.DEFAULT, config);
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // Highest priority gets 1,000 ms and one day, with no flags.
        config = new PriorityConfig(1000L, TimeUnit.DAYS.toMillis(1), emptyFlags);
        configValues.put(Priority.HIGHEST, config);
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // Very low priority requires DEVICE_IDLE and uses one day for both values.
        Set<DeviceState> batteryNotLowFlag =
                Collections.unmodifiableSet(new HashSet<DeviceState>(Arrays.asList(DeviceState.DEVICE_IDLE)));
        if (batteryNotLowFlag == null) {
            throw new NullPointerException("Null flags");
        }
        config =
                new PriorityConfig(
                        TimeUnit.DAYS.toMillis(1),
                        TimeUnit.DAYS.toMillis(1),
                        batteryNotLowFlag);
        configValues.put(Priority.VERY_LOW, config);
        // This passes only while Priority has no constants beyond the three put here; adding one
        // makes every call throw IllegalStateException until the new constant is configured.
        if (configValues.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerConfig(clockSource, configValues);
    }

    @Override
    public Summarizable parseXml(InputStream data) throws IOException, ParserConfigurationException, SAXException {
        // kind 10: the backup file reader, now its own class
        return new BackupDocumentParser().parseXml(data);
    }

    @Override
    public TrackOutput createSession(int trackId, int type) {
        // Every call returns a fresh EmptyTrackOutput, whatever the track id or type.
        return new EmptyTrackOutput();
    }

    @Override
    public void onAttach(SeekMapSource seekMap) {

    }

    @Override
    public void onReset() {

    }

    /**
     * Events are accepted and dropped whatever their code.
     */
    @Override
    public void onEvent(int what, Object extra) {

    }

    @Override
    public void onDismiss(ActionMenuPresenter menu) {

    }

    /**
     * Returning false reports the item as not handled by this presenter.
     */
    @Override
    public boolean onOptionsItemSelected(ActionMenuPresenter menu, MenuItem item) {
        return false;
    }

    @Override
    public SupportSQLiteOpenHelper transform(SupportSQLiteOpenHelper.Configuration request) {
        // The framework SQLite open helper for the configured name, callback and flags.
        return new FrameworkSQLiteOpenHelperFactory().create(request);
    }

    @Override
    public Object zza(Object v) {
        // Each branch turns a binder into a typed interface: a null binder gives null, a local
        // implementation registered under the descriptor string is returned directly, and
        // otherwise a proxy wraps the binder. Kind 24 resolves AdOverlayCreator, 25 resolves zzdx,
        // and every other kind, 27 and 28 included, resolves SignalGeneratorCreator.
        switch (kind) {
            case 24:
                IBinder iBinder = (IBinder) v;
                int stubMarker = AdOverlayCreatorStub.marker;
                if (iBinder == null) {
                    return null;
                }
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
                // queryLocalInterface finds an object only when the binder's implementation lives
                // in this process, so no proxy is needed in that case.
                if (queryLocalInterface instanceof AdOverlayCreator) {
                    return (AdOverlayCreator) queryLocalInterface;
                }
                return new AdOverlayCreatorProxy(iBinder);

            case 25:
                IBinder iBinder2 = (IBinder) v;
                if (iBinder2 == null) {
                    return null;
                }
                IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
                if (queryLocalInterface2 instanceof zzdx) {
                    return (zzdx) queryLocalInterface2;
                }
                return new zzdx(iBinder2, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");

            default:
                IBinder iBinder3 = (IBinder) v;
                int generatorMarker = SignalGeneratorCreatorStub.marker;
                if (iBinder3 == null) {
                    return null;
                }
                IInterface queryLocalInterface3 = iBinder3.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                if (queryLocalInterface3 instanceof SignalGeneratorCreator) {
                    return (SignalGeneratorCreator) queryLocalInterface3;
                }
                return new SignalGeneratorCreatorProxy(iBinder3, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");

        }
    }

    @Override
    public void zzv() {

    }

    @Override
    public Constructor newConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] types = ExtractorRegistry.TYPES;
        // FlacLibrary is loaded by name and its static isAvailable is invoked; if the class is
        // absent, ClassNotFoundException propagates instead of a null result.
        boolean isAvailable = Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null));

        // When the library is available, returns FlacExtractor's constructor taking one int,
        // checked to be a ContainerExtractor subclass (ClassCastException otherwise); when it is
        // not, returns null.
        return isAvailable
                ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(ContainerExtractor.class)
                .getConstructor(int.class)
                : null;
    }

    /**
     * Produces a kind-5 instance, which takes the default branches of currentTime and zza.
     */
    public CompositeHelper(final Dependencies context) {
        kind = 5;
    }

    /**
     * Builds an open Path of one straight segment from the first point to the second.
     */
    public static Path makeLinePath(float fromX, float fromY, float toX, float toY) {
        final Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);
        return path;
    }

    /**
     * Names must match exactly and case-sensitively; any other value starting with "h3", such as
     * "h3-29", maps to HTTP_3, and anything else, such as "HTTP/1.1", throws IOException. A null
     * string throws NullPointerException at the first comparison.
     */
    public static ProtocolVersion parseProtocol(String protocol) throws IOException {
        if (protocol.equals("http/1.0")) {
            return ProtocolVersion.HTTP_1_0;
        } else if (protocol.equals("http/1.1")) {
            return ProtocolVersion.HTTP_1_1;
        } else if (protocol.equals("h2_prior_knowledge")) {
            return ProtocolVersion.H2_PRIOR_KNOWLEDGE;
        } else if (protocol.equals("h2")) {
            return ProtocolVersion.HTTP_2;
        } else if (protocol.equals("spdy/3.1")) {
            return ProtocolVersion.SPDY_3;
        } else if (protocol.equals("quic")) {
            return ProtocolVersion.QUIC;
        } else {
            if (kotlin.text.StringsKt.startsWith(protocol, "h3", false)) {
                return ProtocolVersion.HTTP_3;
            } else {
                throw new IOException("Unexpected protocol: ".concat(protocol));
            }
        }
    }

}
