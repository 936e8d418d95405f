/*
 * Builds the tabbed settings screen: it picks a page stack by screen size, adds the pages in a
 * fixed order, loads every page's fields, wraps the pager in a footer bar view and chooses which
 * page is in front. The front page index is saved under "frontIndex" in the instance state and
 * restored in onCreate. On a fresh start, the intent extra "page" with value "ad" brings the last
 * page forward. applySettings depends on onCreate having run, because it reads the change flags of
 * two pages that onCreate assigns.
 */
package at.mivania.android.dalvorix.gui.settings;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import at.mivania.android.dalvorix.DalvoRixApp;

import dalvorix.AboutPage;
import dalvorix.PurchaseAccount;
import dalvorix.AppPreferences;
import dalvorix.BaseActivity;
import dalvorix.DatabaseGuard;
import dalvorix.DatabaseSettingsPage;
import dalvorix.DirectionResolver;
import dalvorix.DispatchHolder;
import dalvorix.FeatureSwitches;
import dalvorix.FooterBarView;
import dalvorix.FuelWrapper;
import dalvorix.DisplaySettingsPage;
import dalvorix.LocationSettingsPage;
import dalvorix.MainMenuSettingsPage;
import dalvorix.PageBuilder;
import dalvorix.PageCallback;
import dalvorix.PageLayout;
import dalvorix.PageStack;
import dalvorix.PagerView;
import dalvorix.LocationPriority;
import dalvorix.RouteHost;
import dalvorix.ScreenUtils;
import dalvorix.SettingsPage;
import dalvorix.SideSheetState;
import dalvorix.ThemeSettingsPreference;
import dalvorix.UnitsPresenter;
import dalvorix.ValueSettingsPage;
import dalvorix.XmlUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * Job is to display the settings dialog.
 *
 */
public final class SettingsActivity extends BaseActivity {

    /**
     * Assigned in onCreate from the page stack; onSaveInstanceState checks it for null before
     * reading the front index.
     */
    public PagerView pager = null;
    /**
     * This field and aboutPage stay null until onCreate assigns them, so applySettings must only
     * be called afterwards.
     */
    public MainMenuSettingsPage settingsPage = null;
    public UnitsPresenter aboutPage = null;
    /**
     * Stays null on devices below Android 13, so every use has to allow for null.
     */
    public FuelWrapper backCallback;

    public SettingsActivity() {
        super(true, true, true);
        // only available from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.backCallback = new FuelWrapper(this, DalvoRixApp.getInstance());
        }
    }

    /**
     * Saves the settings, updates the widgets and marks the result if the
     * settings changed.
     */
    public static void applySettings (final SettingsActivity dlg) {
        AppPreferences.getInstance().commit();
        DalvoRixApp.updateWidgets();
        // Result 16386 replaces the 16385 set in onCreate only when one of the two pages reports a
        // change; otherwise the earlier result stays.
        if (dlg.settingsPage.changed || dlg.aboutPage.changed) {
            dlg.setResult(16386);
        }
    }

    /**
     * Called at the beginning of the lifecycle.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result, kept unless applySettings replaces it.
        this.setResult(16385);

        PageBuilder stack;
        // Screen size 2 gets a stack built with mode 1, and the handedness preference is copied
        // into both the pager layout and its side sheet; every other size uses mode 0 with no
        // handedness setup.
        if (ScreenUtils.getScreenSize(this) == 2) {
            stack = new PageStack(this, this, 1);
            AppPreferences prefs = AppPreferences.getInstance();
            boolean left = prefs.isLeftHanded();
            PageLayout layout = ((RouteHost) (PagerView) stack.pager).layout;
            layout.leftHanded = left;
            ((SideSheetState) layout.sideSheet).leftHanded = left;
        } else {
            stack = new PageStack(this, this, 0);
        }

        // Live list of the stack's pages, filled by the add calls below and used afterwards to
        // load each page and to find the last index.
        ArrayList pages = stack.pages;
        this.pager = (PagerView) stack.pager;

        // the order of the tabs
        stack.add((this.aboutPage = new UnitsPresenter(this)));
        stack.add(new ThemeSettingsPreference(this));
        stack.add(this.settingsPage = new MainMenuSettingsPage(this));
        stack.add(new DisplaySettingsPage(this, 0));
        stack.add(new DisplaySettingsPage(this, 1));

        DispatchHolder updaterHolder = new DispatchHolder(AppPreferences.getInstance());
        updaterHolder.second = LocationPriority.HIGHEST;
        LocationSettingsPage lp = new LocationSettingsPage(this, updaterHolder);
        stack.add(lp);

        DatabaseGuard dp = new DatabaseGuard(2, AppPreferences.getInstance());
        stack.add(new DatabaseSettingsPage(this, dp));

        stack.add(new ValueSettingsPage(this, AppPreferences.getInstance()));

        AboutPage ap = new AboutPage(this, DirectionResolver.getDefault());
        PurchaseAccount fd = XmlUtils.getAppContext();
        // the about page gets its information only if the feature switch is on
        boolean enabled;
        try {
            // Any failure reading the switch counts as off, including a null value, whose unboxing
            // throws.
            enabled = (Boolean) ((DispatchHolder) FeatureSwitches.instance.flag).get();
        } catch (Throwable e) {
            enabled = false;
        }
        if (enabled) {
            try {
                // A failing load is logged, and the page is still added, just without info.
                ap.setInfo(fd.load(this));
            } catch (Exception ex) {
                Log.e("bh", "aaf", ex);
            }
        }
        // Added last, so pages.size() - 1 further down points at this page and reordering the adds
        // changes what the "ad" extra opens.
        stack.add(ap);

        // initially fill the editing fields
        for (Object tab : pages) {
            ((SettingsPage) tab).load();
        }

        // create the layout
        if ((FooterBarView) stack.header == null) {
            SettingsActivity activity = stack.activity;
            FuelWrapper wrapper = new FuelWrapper(2, activity);
            PageCallback callback = new PageCallback(stack, activity, wrapper, 0);
            View view = this.pager.getView();
            stack.header = new FooterBarView(activity, 4, callback, view);
        }
        setContentView((FooterBarView) stack.header);

        Bundle b = savedInstanceState;
        // The extra is honoured only when no index was saved, so after a rotation the restored
        // index wins.
        if ((b == null || !b.containsKey("frontIndex")) && getIntent().hasExtra("page")) {
            if (getIntent().getStringExtra("page").equals("ad")) {
                this.pager.setFrontIndex(pages.size() - 1);
            }
        }

        try {
            // With a null savedInstanceState this call throws and the catch keeps the current
            // front page; a missing key yields -1, which is skipped.
            int value = savedInstanceState.getInt("frontIndex", -1);
            if (value >= 0) {
                this.pager.setFrontIndex(value);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Called to preserve the states prior activity destruction (e.g. prior
     * orientation change).
     */
    @Override
    public final void onSaveInstanceState(final Bundle state) {
        super.onSaveInstanceState(state);
        // Any failure is swallowed so saving the state never aborts; without a pager no index is
        // stored.
        try {
            if (this.pager != null) {
                int frontIndex = this.pager.getFrontIndex();
                state.putInt("frontIndex", frontIndex);
            }
        } catch (Throwable ex) {
            // Ignore
        }
    }

}
