/*
 * Builds an app-info message from the brand, package name, current time, time since a start point
 * and the app version code. The message bytes are wrapped through PayloadCipher into a payload
 * tagged with type 5 and version 2, which is returned as text with no padding. The whole build
 * runs inside a trace span from the key provider, which is failed on errors and finished on every
 * exit.
 */
package dalvorix;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;

public final class AppInfoEncoder
{
    public final Context context;
    public final KeyProvider keyProvider;
    public final PayloadCipher protoInterface;
    public final String brand;
    
    public AppInfoEncoder(final Context context, final KeyProvider keyProvider, final PayloadCipher protoInterface, final AppInfo appInfo) {
        this.context = context;
        this.keyProvider = keyProvider;
        this.protoInterface = protoInterface;
        this.brand = appInfo.getBrand();
    }
    
    /**
     * Elapsed time uses integer division, so a startMillis 2,999 ms ago gives 2 seconds.
     */
    public final String encode(final long startMillis) {
        final TraceSpan trace = this.keyProvider.open(55);
        try {
            trace.start();
            final ForwardingDataSourceBase builder = AppInfoMessage.newBuilder();
            final String brand = this.brand;
            builder.copyOnWrite();
            ((AppInfoMessage)builder.instance).setBrand(brand);
            builder.copyOnWrite();
            ((AppInfoMessage)builder.instance).clearStationId("");
            final Context context = this.context;
            final String packageName = context.getPackageName();
            builder.copyOnWrite();
            ((AppInfoMessage)builder.instance).setCity(packageName);
            // Seconds since the Unix epoch, truncated.
            final long nowSeconds = System.currentTimeMillis() / 1000L;
            builder.copyOnWrite();
            ((AppInfoMessage)builder.instance).setTimestamp(nowSeconds);
            final long elapsedSeconds = (System.currentTimeMillis() - startMillis) / 1000L;
            builder.copyOnWrite();
            ((AppInfoMessage)builder.instance).setLongitude(elapsedSeconds);
            try {
                final long versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                builder.copyOnWrite();
                ((AppInfoMessage)builder.instance).setLatitude(versionCode);
            }
            catch (final PackageManager.NameNotFoundException ex) {
                // -1 marks a version code that could not be read because the package manager does
                // not know this package.
                builder.copyOnWrite();
                ((AppInfoMessage)builder.instance).setLatitude(-1L);
            }
            final PayloadCipher protoInterface = this.protoInterface;
            // The cipher is set up lazily before its first wrap.
            if (!protoInterface.isInitialized()) {
                protoInterface.initialize();
            }
            final ForwardingDataSourceBase payloadBuilder = protoInterface.wrap(null, ((AppInfoMessage)builder.build()).toByteArray());
            payloadBuilder.copyOnWrite();
            ((SignedPayload)payloadBuilder.instance).setType(5);
            payloadBuilder.copyOnWrite();
            ((SignedPayload)payloadBuilder.instance).setVersion(2);
            final byte[] bytes = ((SignedPayload)payloadBuilder.build()).toByteArray();
            Encoding encoding = Encoding.DEFAULT;
            // An encoding with padding is rebuilt over the same alphabet with a null padding
            // character, so the text never ends in padding.
            if (encoding.paddingChar != null) {
                final Alphabet alphabet = encoding.alphabet;
                encoding = new StandardEncoding(alphabet, null);
            }
            return encoding.encode(bytes.length, bytes);
        }
        catch (final UnsupportedEncodingException ex) {
            trace.fail(ex);
            // An encoding failure yields the fixed text "7" instead of an exception.
            return Integer.toString(7);
        }
        catch (final Throwable t) {
            trace.fail(t);
            // Any other error is recorded on the trace span and rethrown unchanged.
            throw t;
        }
        finally {
            trace.finish();
        }
    }
}
