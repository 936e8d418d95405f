package dalvorix;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's Play Billing service. It connects to no store: the connection comes
 * up, and it reports the purchases a test set, none otherwise.
 */
public final class DefaultBillingService implements BillingService {

    public final Context context;

    public final String appKey;

    public final BillingCallback callback;

    public final BillingConfigTask configTask;

    public final MutableLiveData<Boolean> enabledState = new MutableLiveData<>(Boolean.FALSE);

    public DefaultBillingService(Context context, String appKey, BillingCallback callback, BillingConfigTask configTask) {
        this.context = context;
        this.appKey = appKey;
        this.callback = callback;
        this.configTask = configTask;
    }

    @Override
    public void start(Object onConnected, Object onError) {
        final ServiceHandle handle = new ServiceHandle(true);
        StationRepository.handle = handle;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            enabledState.setValue(Boolean.valueOf(handle.isConnected()));
        } else {
            enabledState.postValue(Boolean.valueOf(handle.isConnected()));
        }
        if (callback != null) {
            callback.onPurchasesUpdated();
        }
    }

    @Override
    public void keepAlive(long duration, TimeUnit unit) {
    }
}
