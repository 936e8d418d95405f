package dalvorix;

import androidx.activity.ComponentActivity;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.util.adbil.BillingHelper;

/**
 * Joins billing to the main activity: the BillingHelper starts the billing service on resume,
 * and each purchase update recounts the owned products (BackgroundTask4 kind 0).
 */
public final class AppInitializer implements BillingCallback {

    public final ComponentActivity activity;

    public final Object appContext;

    public final BillingHelper billingHelper;

    public AppInitializer(ComponentActivity activity, Object appContext, Object prefs) {
        this.activity = activity;
        this.appContext = appContext;
        this.billingHelper = new BillingHelper(activity, new BillingConfig(appContext), null, this);
    }

    @Override
    public void onPurchasesUpdated() {
        if (appContext != null) {
            DalvoRixApp.getInstance().executor.submit(new BackgroundTask4(0, appContext));
        }
    }
}
