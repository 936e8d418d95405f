/*
 * Adapts an ads service interface to the native custom-format ad open-measurement callback. Each
 * call is forwarded over the remote interface, and a RemoteException is logged rather than
 * propagated.
 */
package dalvorix;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class MeasurementWrapper implements NativeCustomFormatAd.DisplayOpenMeasurement {
    public final AdsServiceInterface delegate;

    public MeasurementWrapper(AdsServiceInterface adsServiceInterface) {
        this.delegate = adsServiceInterface;
        // Resume is called once at construction; if it fails, the error is only logged and the
        // wrapper is still built.
        try {
            adsServiceInterface.resume();
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final void setView(View view) {
        try {
            this.delegate.onEvent(new ObjectWrapper(view));
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final boolean start() {
        try {
            return this.delegate.isInitialized();
        } catch (RemoteException e) {
            zzo.zzg("", e);
            // A failed remote call reports that measurement did not start.
            return false;
        }
    }
}
