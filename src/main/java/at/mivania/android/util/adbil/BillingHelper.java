/*
 * Ties a billing service to an activity's lifecycle. Constructing a helper publishes the given
 * config as the global billing config source, records the activity in a shared weak set, and
 * registers the helper as a lifecycle observer. On each resume the helper either starts the shared
 * service, when none exists yet, or asks the running one to stay alive for another fifteen
 * minutes. On destroy it unregisters itself.
 */
package at.mivania.android.util.adbil;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;

import dalvorix.BillingCallback;
import dalvorix.BillingConfig;
import dalvorix.BillingConfigSource;
import dalvorix.BillingConfigTask;
import dalvorix.BillingService;
import dalvorix.BillingServices;
import dalvorix.BillingSettings;
import dalvorix.DefaultBillingService;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import dalvorix.ValueHolder;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class BillingHelper implements DefaultLifecycleObserver {

    private static final String TAG = "bh";

    /**
     * Weak keys let an activity drop out of the set once it is garbage collected, so the set does
     * not keep destroyed activities in memory. The synchronized wrapper guards single calls, but
     * iterating still needs a lock on the set.
     */
    public final static Set<ComponentActivity> activities = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<ComponentActivity,Boolean>()));

    public static final ValueHolder<Integer> counter = new ValueHolder<>(0);

    public static final ReentrantLock lock = new ReentrantLock();

    public final ComponentActivity activity;

    public final BillingConfig billingConfig;

    public final BillingCallback callback;

    public final String appKey;


    public BillingHelper(ComponentActivity activity, BillingConfig billingConfig, String appKey, BillingCallback callback) {

        this.activity = activity;
        this.billingConfig = billingConfig;
        this.appKey = appKey;
        this.callback = callback;

        // This overwrites a static field, so the config of the most recently constructed helper is
        // the one published.
        BillingSettings.configSource = new BillingConfigSource(billingConfig);

        activities.add(activity);

        activity.getLifecycle().addObserver(this);
    }


    public static boolean isEnabled(BillingConfig billingConfig) {

        // Requires BillingServices.service to be a non-null DefaultBillingService whose enabled
        // state holds a value; otherwise the cast or the unboxing throws.
        return ((DefaultBillingService) BillingServices.service).enabledState.getValue().booleanValue();
    }


    public static void initBilling(Context context, BillingConfig billingConfig, String appKey, BillingCallback callback) {

        try {

            // initialize billing service
            BillingServices.create(context, appKey, callback, new BillingConfigTask(billingConfig, 1)).start(null, null);

        } catch (Exception e) {

            // A failure to create or start the service is only logged, so callers get no signal.
            // The next resume tries again whenever BillingServices.service is still null.
            Log.e(TAG, "qp", e);
        }
    }


    @Override
    public void onResume(LifecycleOwner owner) {

        BillingService service = BillingServices.service;

        if(service == null) {

            initBilling(activity, billingConfig, appKey, callback);

        } else {

            try {

                service.keepAlive(15, TimeUnit.MINUTES);

            } catch (Exception e) {
                Log.e(TAG, "qpp", e);
            }
        }
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {

        activity.getLifecycle().removeObserver(this);
    }


    @Override
    public void onCreate(LifecycleOwner owner) { }


    @Override
    public void onStart(LifecycleOwner owner) { }


    @Override
    public void onPause(LifecycleOwner owner) { }


    @Override
    public void onStop(LifecycleOwner owner) { }
}
