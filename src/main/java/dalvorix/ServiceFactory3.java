/*
 * Builds a service connector from a context and version info it obtains from its two providers on
 * each zzb call. Kind 0 yields a LocalServiceConnector; any other kind yields a
 * RemoteServiceConnector given AdUnitIds.DEFAULT.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ServiceFactory3 implements ft5 {
   public final int kind;
   public final ContextProvider contextSource;
   public final VersionProvider versionSource;

   public ServiceFactory3(ContextProvider src1, VersionProvider src2, int kind) {
      this.kind = kind;
      this.contextSource = src1;
      this.versionSource = src2;
   }

   @Override
   public final Object zzb() {
      Context context = contextSource.get();
      VersionInfoParcel version = versionSource.get();
      switch (kind) {
         case 0: return new LocalServiceConnector(context, version);
      }
      AdUnitId adUnitId = AdUnitIds.DEFAULT;
      // Runs only for kinds other than 0, before the remote connector is built.
      dj.v(adUnitId);
      return new RemoteServiceConnector(context, version, adUnitId);
   }
}
