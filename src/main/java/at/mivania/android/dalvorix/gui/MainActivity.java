/*
 * Main menu screen: it builds a vertical list of entries, some shown or hidden by stored
 * preferences, and wires a file-picker result launcher and a back-press callback. The constructor
 * copies any stored consent-form timing settings onto a new ConsentFormController held by the
 * callback registry. onCreate builds the menu, shows a one-time hint on some devices, updates
 * widgets once per process, and publishes the instance through a static weak reference that
 * onDestroy clears. onResume refreshes Dropbox and runs an import when auto-restore is on and more
 * than five minutes have passed since the last sync.
 */
package at.mivania.android.dalvorix.gui;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import dalvorix.ActionHolder2;
import dalvorix.ActivityTask;
import dalvorix.AppInitializer;
import dalvorix.AppPreferences;
import dalvorix.BaseActivity;
import dalvorix.BackCallback;
import dalvorix.CallbackRegistry;
import dalvorix.ChartHolder;
import dalvorix.ClickHandler2;
import dalvorix.ClientHolder;
import dalvorix.ConsentFormController;
import dalvorix.ContextView;
import dalvorix.DialogUtils;
import dalvorix.DrawableUtils;
import dalvorix.DropboxSession;
import dalvorix.MainActivityTask;
import dalvorix.MenuHolder;
import dalvorix.OnBackPressedHandler;
import dalvorix.ProtoUtil;
import dalvorix.ResultContract;
import dalvorix.ResultLauncher;
import dalvorix.TaskWrapper;
import dalvorix.UnitUtils;
import dalvorix.XmlUtils;

import java.lang.ref.WeakReference;

public final class MainActivity extends BaseActivity {
    /**
     * Set in onCreate by registerResult; it is null before that.
     */
    public ResultLauncher resultLauncher = null;

    /**
     * Weak reference to the live instance, so other code can reach it without keeping a destroyed
     * activity in memory; get() returns null between onDestroy and the next onCreate.
     */
    public static WeakReference currentActivity;
    /**
     * Process-wide flag: once set, onCreate on later instances skips the widget update.
     */
    public static boolean appInitialized;

    static {
        currentActivity = new WeakReference(null);
        appInitialized = false;
    }

    public MainActivity() {
        super(false, false, false);
        final AppInitializer initializer = new AppInitializer(this, XmlUtils.getAppContext(), AppPreferences.getInstance());
        final CallbackRegistry callbackRegistry = DialogUtils.getCallbackRegistry();
        // Settings are applied only when the registry exists, and each of the three values is
        // copied only when non-null, so a null leaves the controller's own value in place.
        if(callbackRegistry != null) {
            callbackRegistry.controller = new ConsentFormController(this);
            final Long firstShowDelayMillis = (Long)callbackRegistry.firstShowDelayMillis;
            if(firstShowDelayMillis != null)
                ((ConsentFormController)callbackRegistry.controller).firstShowDelayMillis = firstShowDelayMillis;
            final Long repeatIntervalMillis = (Long)callbackRegistry.repeatIntervalMillis;
            if(repeatIntervalMillis != null)
                ((ConsentFormController)callbackRegistry.controller).repeatIntervalMillis = repeatIntervalMillis;
            final Boolean showEnabled = (Boolean)callbackRegistry.showEnabled;
            if(showEnabled != null)
                ((ConsentFormController)callbackRegistry.controller).showEnabled = showEnabled;
        }
    }

    public final void buildMainMenu() {
        final ChartHolder prefs = AppPreferences.getInstance();
        final ContextView // LinearLayout
                layout = new ContextView(this, -1);
        {
            // The entry for id 2 is built by hand instead of through addEntry so that its click
            // runs ActivityTask 1; id 21 below does the same with ActivityTask 2.
            final String label = this.getString(ProtoUtil.labelIds[ProtoUtil.indexOf(2)]);
            final Drawable icon = ProtoUtil.iconFor(this, 2);
            final ActivityTask command = new ActivityTask(this, 1);
            final ClickHandler2 handler = new ClickHandler2(2, layout, command);
            layout.addItem(label, icon, handler);
        }
        ProtoUtil.addEntry(3, layout, this);
        ProtoUtil.addEntry(4, layout, this);
        ProtoUtil.addEntry(5, layout, this);
        ProtoUtil.addEntry(11, layout, this);
        ProtoUtil.addEntry(9, layout, this);
        ProtoUtil.addEntry(13, layout, this);
        ProtoUtil.addEntry(15, layout, this);
        ProtoUtil.addEntry(17, layout, this);
        ProtoUtil.addEntry(19, layout, this);
        // gas stations
        final SharedPreferences stationPrefs = prefs.store;
        // With the gas-station app preference on (default off), entry 6 is replaced by an item
        // that runs MainActivityTask 1.
        if(stationPrefs.getBoolean("gui.mainmenu.usegasstationsapp", false)) {
            final String label = this.getString(R.string.gasStations);
            final Drawable icon = DrawableUtils.getDrawable(this, R.drawable.gasstation_xml_24dp);
            final MainActivityTask mainTask = new MainActivityTask(this, 1);
            layout.addItem(label, icon, new ClickHandler2(3, layout, mainTask));
        }
        else
            ProtoUtil.addEntry(6, layout, this);
        // gas station favorites
        if(stationPrefs.getBoolean("gui.mainmenu.show.favorites", true) && !stationPrefs.getBoolean("gui.mainmenu.usegasstationsapp", false)) { // $NON-NLS-1$
            // Favorites appear only when their preference is on (default true) and the gas-station
            // app is off; the label joins two strings with a newline so it shows on two lines.
            final String label = this.getString(R.string.gasStations) + "\n" + this.getString(R.string.favorites);  // $NON-NLS-1$
            final Drawable icon = DrawableUtils.getDrawable(this, R.drawable.gas_station_fav);
            final MainActivityTask mainTask = new MainActivityTask(this, 2);
            layout.addItem(label, icon, new ClickHandler2(3, layout, mainTask));
        }
        // charging stations
        if(stationPrefs.getBoolean("gui.mainmenu.show.chargingstations", false)) { // $NON-NLS-1$
            // Charging stations appear only when enabled; the preference defaults to false.
            final String label = this.getString(R.string.chargingStationsAbbr);
            final Drawable icon = DrawableUtils.getDrawable(this, R.drawable.stromtankstelle);
            final MainActivityTask mainTask = new MainActivityTask(this, 3);
            layout.addItem(label, icon, new ClickHandler2(3, layout, mainTask));
        }
        ProtoUtil.addEntry(8, layout, this);
        {
            final String label = this.getString(ProtoUtil.labelIds[ProtoUtil.indexOf(21)]);
            final Drawable icon = ProtoUtil.iconFor(this, 21);
            final ActivityTask command = new ActivityTask(this, 2);
            final ClickHandler2 handler = new ClickHandler2(2, layout, command);
            layout.addItem(label, icon, handler);
        }
        ProtoUtil.addEntry(22, layout, this);
        ProtoUtil.addEntry(23, layout, this);

        // The layout becomes the content only after every entry is added, and the action bar is
        // set up after that.
        this.setContentView(layout);
        this.setupActionBar();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionHolder2 fileBrowseAction = new ActionHolder2(7, this);
        final ResultContract filePickerRegistry = new ResultContract(3);
        // The launcher is registered before the menu is built, so it exists even if buildMainMenu
        // fails.
        resultLauncher = this.registerResult(new TaskWrapper(6, fileBrowseAction, this), filePickerRegistry);

        // A failure while building the menu is shown as an error dialog instead of ending
        // onCreate, so the steps below still run.
        try {
            this.buildMainMenu();
        } catch(final Exception e) {
            DialogUtils.showError(this, e);
        }

        MenuHolder.configure(this, false);

        // show hint about Samsung keyboard bug
        if((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) && (Build.MANUFACTURER.toLowerCase().contains("samsung"))  // $NON-NLS-1$
                && !AppPreferences.getInstance().store.getBoolean("message.samsungKeyboardBugShown", false)) {  // $NON-NLS-1$
            // On API 26 devices whose manufacturer name contains samsung, the flag is stored
            // before the message is shown, so the hint appears only once.
            final ChartHolder appPrefs = AppPreferences.getInstance();
            appPrefs.putBoolean("message.samsungKeyboardBugShown", true);  // $NON-NLS-1$
            appPrefs.apply();
            DialogUtils.showMessage(this, this.getText(R.string.samsungKeyboardBug), this.getString(R.string.info));
        }

        // Widgets are updated only on the first creation in the process; rotations and later
        // launches skip it.
        if(!MainActivity.appInitialized) {
            MainActivity.appInitialized = true;
            DalvoRixApp.updateWidgets();
        }

        // Replaces the reference so it points at the newest instance.
        MainActivity.currentActivity = new WeakReference(this);

        // Back presses on the main menu reach the handler through the screen's dispatcher.
        final OnBackPressedHandler defaultHandler = new OnBackPressedHandler(this);
        // With this activity as lifecycle owner, the callback is active only while the activity is
        // started and is removed when it is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackCallback(defaultHandler));
    }

    @Override
    public final void onDestroy() {
        // An empty reference is stored instead of null, so callers of currentActivity.get() get
        // null rather than a NullPointerException.
        MainActivity.currentActivity = new WeakReference(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // re-sync with Dropbox
        if(AppPreferences.getInstance().store.getBoolean("autorestore.dropbox", false)) { // $NON-NLS-1$

        // check elapsed time since most recent sync
            final DropboxSession dropboxSession = DropboxSession.getInstance();
            boolean syncNeeded;
            // lastSyncMillis is read under the session's lock; 300000 ms is five minutes, so a
            // sync 4 minutes ago skips the refresh and one 6 minutes ago triggers it.
            synchronized(dropboxSession) {
                syncNeeded = ((System.currentTimeMillis() - dropboxSession.lastSyncMillis) > 300000L);
            }
            if(syncNeeded) {
                DropboxSession.getInstance().refresh();
                // run automatic import, if enabled
                if(AppPreferences.getInstance().store.getBoolean("autorestore.dropbox", false)) { // $NON-NLS-1$
                    final MainActivityTask newTask = new MainActivityTask(this, 0);
                    // With a client present, the import runs at once on this thread and any
                    // exception it throws is ignored; otherwise the task is passed to
                    // syncDropboxCredential.
                    if(ClientHolder.client.get() != null) {
                        try {
                            newTask.call();
                        } catch(final Exception e) {
                            // intentionally empty!
                        }
                    }
                    else
                        UnitUtils.syncDropboxCredential(this, newTask, null);
                }
            }
        }
    }
}
