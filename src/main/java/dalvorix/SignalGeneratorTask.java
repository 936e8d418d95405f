/*
 * RemoteCall that produces a signal generator for the stored context and input, with null as its
 * default result. loadFromDynamite loads a named creator through zzs.zza and asks it for a
 * generator, while callRemote goes through the given zzcr instead. Both paths wrap the context in
 * a ka1.
 */
package dalvorix;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;

public final class SignalGeneratorTask extends RemoteCall {
    public final Context context;
    public final AdapterCreator signalsInput;

    public SignalGeneratorTask(final zzaz zzaz, final Context context, final AdapterCreator signalsInput) {
        this.context = context;
        this.signalsInput = signalsInput;
    }

    @Override
    public final Object defaultValue() {
        return null;
    }

    @Override
    public final Object loadFromDynamite() {
        final ka1 context = new ka1(this.context);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final SignalGeneratorCreator creator = (SignalGeneratorCreator) zzs.zza(this.context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", RemoteCreators.signalGeneratorCreator);
            return ((SignalGeneratorCreatorProxy) creator).newSignalGenerator(context, this.signalsInput);
        }
        catch (zzr | RemoteException | NullPointerException ex) {
            return null;
        }
    }

    @Override
    public final Object callRemote(final zzcr zzcr) throws RemoteException {
        return zzcr.zzn(new ka1(this.context), this.signalsInput, 254715000);
    }
}
