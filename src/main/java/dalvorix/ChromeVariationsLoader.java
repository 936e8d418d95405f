/*
 * Reads a variations header string, when the GET_VARIATIONS_HEADER runtime feature is on, and
 * keeps it in raw, parsed and optionally compact proto form. Depending on the AdFlags values read,
 * it can also schedule a VariationsRefresher on the injected executor.
 */
package dalvorix;

import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChromeVariationsLoader {
  public final ScheduledExecutorService executor;

  public final AtomicBoolean loaded = new AtomicBoolean(false);

  public String variations;

  public VariationsProto protoVariations;

  public VariationsCompactProto compactVariations;

  public ChromeVariationsLoader(ScheduledExecutorService executor) {
    this.executor = executor;
  }

  public final void loadVariations() {
    try {
      // A disabled feature yields null here, so the method falls through and returns with every
      // field left as it was.
      String header =
          !RuntimeFeatures.isEnabled("GET_VARIATIONS_HEADER")
              ? null
              : VariationsHeader.read();

      if ((header != null && !header.isEmpty())) {
        variations = header;
        // Base64.decode throws IllegalArgumentException on malformed input; it is caught below
        // after variations has already been overwritten.
        byte[] decodedHeader = Base64.decode(header, 10); // Base64.URL_SAFE | Base64.NO_WRAP
        protoVariations =
            VariationsProto.parse(decodedHeader, ProtoRegistry.get());
        // The compact parse reuses the same decoded bytes, so both protos describe one header.
        if ((Boolean) zzbd.zzc().a(AdFlags.compactVariationsEnabled)) {
          compactVariations = VariationsCompactProto.parse(decodedHeader,
              ProtoRegistry.get());
        }
        if ((Boolean) zzbd.zzc().a(AdFlags.variationsRefreshEnabled)
            && (Boolean) zzbd.zzc().a(AdFlags.variationsRefreshScheduled)) {
          // The delay is read as a whole number of minutes; the refresh is scheduled only when
          // both refresh flags are true.
          executor.schedule(new VariationsRefresher(29, this),
              ((Integer) zzbd.zzc().a(AdFlags.variationsRefreshDelayMinutes)).intValue(),
              TimeUnit.MINUTES);
        }
        return;
      }
    } catch (IllegalArgumentException | ProtoParseException e) {
      // A parse failure ends up here, leaving protoVariations and compactVariations at their
      // previous values.
      zzt.zzh().g("ChromeVariations",
          e);
    }
  }
}
