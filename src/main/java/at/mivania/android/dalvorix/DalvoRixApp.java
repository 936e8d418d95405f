/*
 * Application class that keeps a static instance of itself, installs secondary dex files before
 * anything else runs, and in onCreate wires up app-wide services in a fixed order: crash handler,
 * ad networks and their unit ids, consent-form timing, widget registration, the reminder job, ads,
 * keyboard choice, menus and the shared AppContext. The constructor and onCreate both set the
 * instance, so getInstance works once the framework has built the Application. updateWidgets uses
 * that instance to broadcast a refresh to every placed Rfdb1WidgetProvider widget, and then asks
 * AutoBackupForegroundService to start if a backup target is active. Each optional step in
 * onCreate logs its failure under a numbered tag and lets startup go on.
 */
package at.mivania.android.dalvorix;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.work.Configuration;

import at.mivania.android.dalvorix.backup.loadstore.AutoBackupForegroundService;
import at.mivania.android.dalvorix.data.maintenance.notification.NotificationJobService;

import dalvorix.AdNetworkDefaults;
import dalvorix.AdNetworkFactory;
import dalvorix.AdNetwork;
import dalvorix.AdUnit;
import dalvorix.AdsInitializer;
import dalvorix.AppConstants;
import dalvorix.AppContext;
import dalvorix.AppLogger;
import dalvorix.AppPreferences;
import dalvorix.AppUtils;
import dalvorix.ActivityHolder2;
import dalvorix.CallbackRegistry;
import dalvorix.ConsentFormController;
import dalvorix.CrashHandler;
import dalvorix.DialogUtils;
import dalvorix.DirectionResolver;
import dalvorix.DispatchHolder;
import dalvorix.FormFactory;
import dalvorix.FuelWrapper;
import dalvorix.Loggers;
import dalvorix.MenuHolder;
import dalvorix.MultiDexHelper;
import dalvorix.MultiFunctionHandler;
import dalvorix.XmlUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class DalvoRixApp extends Application implements Configuration.Provider {
    /**
     * Static so that static code such as updateWidgets can reach the running Application; set by
     * the constructor and again in onCreate.
     */
    public static DalvoRixApp instance;

    /**
     * Cached pool whose threads are created on demand; onCreate hands this same pool to
     * AppContext.executor.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Six language codes; onCreate stores this holder in AppContext.localesHolder.
     */
    public final ActivityHolder2 locales = new ActivityHolder2(new String[]{"en", "de", "es", "fr", "it", "pt"});

    public DalvoRixApp() {
        instance = this;
    }

    /**
     * Throws IllegalStateException when called before the framework has constructed the
     * Application, for example from a static initializer that runs too early.
     */
    public static DalvoRixApp getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Application not created yet!");
    }

    /**
     * WorkManager's configuration when it is first asked for and the androidx.startup provider has not
     * initialised it (as under Robolectric): the periodic widget refresh of onCreate needs it.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // An empty builder gives WorkManager its default settings.
        return new Configuration.Builder().build();
    }

    /**
     * Needs the Application instance, so it throws when called before the app exists.
     */
    public static void updateWidgets() {
        final Context context = DalvoRixApp.getInstance();
        final Intent intent = new Intent(context, Rfdb1WidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName componentName = new ComponentName(context, Rfdb1WidgetProvider.class);
        // Collects the ids of all placed widgets of this provider, so the broadcast makes onUpdate
        // run for each of them; with no widget placed, the array is empty and onUpdate has nothing
        // to do.
        final int[] idx = appWidgetManager.getAppWidgetIds(componentName);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idx);
        context.sendBroadcast(intent);
        // the data changed: the active automatic-backup slots get a fresh backup
        AutoBackupForegroundService.startIfActive(context);
    }

    // installs the secondary dex files on VMs without native multidex support
    @Override
    public final void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        final HashSet installedApks = MultiDexHelper.installedApks;
        Log.i("MultiDex", "Installing application");
        // On such VMs the runtime loads every dex file itself, so nothing is patched.
        if (MultiDexHelper.vmSupportsMultiDex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            // getApplicationInfo can throw on a test Context; that case is handled like a null
            // result and installation is skipped.
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            // Hands over the installed APK path and the app's data directory to the installer.
            MultiDexHelper.doInstallation(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        // Set before super.onCreate so that getInstance succeeds for every call made in the steps
        // below.
        DalvoRixApp.instance = this;
        super.onCreate();

        // reading these fields runs the static initialization of their classes
        final AppLogger rootLogger = Loggers.rootLogger;
        final int constantsState = AppConstants.state;

        // CrashHandler receives the handler that was installed before it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));

        try {
            // A failure here is only logged; the numbers "(1)" to "(5)" in the log tags show which
            // step of onCreate failed.
            DirectionResolver.init();
        } catch (Exception e) {
            Log.e("DalvoRixApp", "onCreate (1): ", e);
        }

        DalvoRixApp.getInstance();

        // TreeMaps keyed by network prefix, so the loop below visits "am" before "hu".
        final Map<String, Collection<AdUnit>> adUnitNames = new TreeMap<>();
        final Map<String, AdNetwork> adNetworkNames = new TreeMap<>();

        final FuelWrapper fw;
        // Creates the shared FuelWrapper once under the class lock; later runs reuse the existing
        // instance.
        synchronized (FuelWrapper.class) {
            if (FuelWrapper.instance == null) {
                synchronized (FuelWrapper.class) {
                    if (FuelWrapper.instance == null) {
                        FuelWrapper.instance = new FuelWrapper(0);
                    }
                }
            }
            fw = FuelWrapper.instance;
        }
        // Read-only view of the wrapper's network registry, looked up by name.
        final Map<String, AdNetwork> adNetworks = Collections.unmodifiableMap((ConcurrentSkipListMap) fw.target);
        final AdNetwork adNetworkHuawei = adNetworks.get("huawei");
        boolean adNetworkHuaweiPresent = (adNetworkHuawei != null);
        // Huawei counts as present only when a "huawei" entry exists and reports itself enabled.
        adNetworkHuaweiPresent = (adNetworkHuaweiPresent && adNetworkHuawei.isEnabled());
        adNetworkHuaweiPresent = (adNetworkHuaweiPresent && adNetworkHuawei.isEnabled());
        // The "am" network is added in every case; only its unit id depends on Huawei. Example:
        // with Huawei enabled, "am" gets the first unit id and "hu" gets its slot id; without it,
        // only "am" is filled, with the second unit id.
        adNetworkNames.put("am", AdNetworkFactory.createAdNetwork());
        adUnitNames.put("am", Arrays.<AdUnit>asList(new AdUnit(
                adNetworkHuaweiPresent ? "YOUR_ADMOB_AD_UNIT_ID_1" : "YOUR_ADMOB_AD_UNIT_ID_2")));
        if (adNetworkHuaweiPresent) {
            adNetworkNames.put("hu", adNetworkHuawei);
            adUnitNames.put("hu", Arrays.<AdUnit>asList(new AdUnit("YOUR_HUAWEI_AD_SLOT_ID")));
        }

        // Passes every unit id to the network registered under the same prefix; a prefix without a
        // network gets the default network from AdNetworkDefaults.
        for (final String pfx : adUnitNames.keySet()) {
            final Collection<AdUnit> units = adUnitNames.get(pfx);
            if (units == null) {
                continue;
            }
            for (final AdUnit unit : units) {
                AdNetwork adNetwork = adNetworkNames.get(pfx);
                if (adNetwork == null) {
                    if (pfx.equalsIgnoreCase("du")) {
                        adNetwork = AdNetworkDefaults.getDefault();
                    } else {
                        adNetwork = AdNetworkDefaults.getDefault();
                    }
                }
                adNetwork.setAdUnit("", unit.id);
            }
        }

        // With no registry, the whole consent setup is skipped.
        final CallbackRegistry cbRegistry = DialogUtils.getRegistry();
        if (cbRegistry != null) {
            cbRegistry.primaryHandler = new MultiFunctionHandler(1);
            cbRegistry.secondaryHandler = new MultiFunctionHandler(2);
            cbRegistry.tertiaryHandler = new MultiFunctionHandler(3);

            // values go to the consent form when present, else to the registry
            final ConsentFormController form = (ConsentFormController) cbRegistry.controller;
            // Each setting goes to the consent form when the registry holds one, and to the
            // registry's own field otherwise.
            if (form != null) {
                form.showEnabled = false;
            } else {
                cbRegistry.showEnabled = Boolean.FALSE;
            }
            // 14 days gives 1,209,600,000 ms before the first show; 30 days gives 2,592,000,000 ms
            // between repeats.
            final TimeUnit days = TimeUnit.DAYS;
            if (form != null) {
                form.firstShowDelayMillis = days.toMillis(14L);
            } else {
                cbRegistry.firstShowDelayMillis = days.toMillis(14L);
            }
            final ConsentFormController currentForm = (ConsentFormController) cbRegistry.controller;
            if (currentForm != null) {
                currentForm.repeatIntervalMillis = days.toMillis(30L);
            } else {
                cbRegistry.repeatIntervalMillis = days.toMillis(30L);
            }
        }

        try {
            // A failure only means the widget is not registered; startup continues.
            AppUtils.registerWidgets(this, Collections.singletonList(Rfdb1WidgetProvider.class));
        } catch (Exception e) {
            Log.e("DalvoRixApp", "onCreate (2): ", e);
        }

        // The maintenance reminder job runs every eight hours from the start of the app on.
        try {
            NotificationJobService.scheduleReminderJob(this);
        } catch (Exception e) {
            Log.e("DalvoRixApp", "onCreate (3): ", e);
        }

        // Not wrapped in try, so an exception here ends onCreate and leaves the steps below
        // undone.
        AdsInitializer.initialize(this, XmlUtils.getBuildInfo(), AppPreferences.getInstance());

        try {
            // Stored as an int; any non-zero value turns the alphanumeric keyboard on, and the
            // default 0 leaves it off.
            FormFactory.useAlphanumericKeyboard = AppPreferences.getInstance().getInt("input.useAlphanumericKeyboard",
                0) != 0;
        } catch (Exception e) {
            Log.e("DalvoRixApp", "onCreate (4): ", e);
        }

        MenuHolder.setup(this, true);

        try {
            // Fills the shared AppContext with this context, keys, executor, preferences, a flag
            // and locales; if one step throws, the remaining ones are skipped and the failure is
            // logged as "(5)".
            final AppContext appContext = AppContext.getInstance();
            ((DispatchHolder) appContext.contextHolder).setLocked(this);
            ((ConcurrentSkipListMap) appContext.keys).put("tk.key", "YOUR_TK_KEY");
            ((ConcurrentSkipListMap) appContext.keys).put("mgf.key", "YOUR_MGF_KEY");
            final ExecutorService appExecutor = executor;
            final ReentrantLock lock = (ReentrantLock) appContext.executorLock;
            // The executor field is written while executorLock is held, so code that reads it
            // under the same lock sees the new pool.
            lock.lock();
            try {
                appContext.executor = appExecutor;
            } finally {
                lock.unlock();
            }
            ((DispatchHolder) appContext.prefsHolder).setLocked(AppPreferences.getInstance());
            ((DispatchHolder) appContext.flagHolder).setLocked(Boolean.TRUE);
            ((DispatchHolder) appContext.localesHolder).setLocked(DalvoRixApp.getInstance().locales);
        } catch (Exception e) {
            Log.e("DalvoRixApp", "onCreate (5): ", e);
        }
    }
}
