/*
 * Hosts map settings as two pages, a maps panel and a map theme form, each wrapped in a scroll
 * frame. Language and theme come from the static sharedSettings map, read in attachBaseContext and
 * onCreate, so entries only affect an activity created after they are put. In landscape both pages
 * sit side by side; otherwise a page container picked by ProtoUtil holds them. The theme page is
 * loaded in onCreate and saved on every onStop, and from API 33 the notification permission is
 * requested while it is not granted.
 */
package at.mivania.android.util.map.gui.mapsforge.settings;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import at.mivania.android.dalvorix.R;

import dalvorix.ProtoUtil;
import dalvorix.PageContainer;
import dalvorix.NotificationPermissionHelper;
import dalvorix.DisplayUtils;
import dalvorix.ActivityContext;
import dalvorix.ResultContract;
import dalvorix.TopTabHolder;
import dalvorix.CompactPageContainer;
import dalvorix.HeaderHolder;
import dalvorix.LocaleUtil;
import dalvorix.MapThemePage;
import dalvorix.MapsPanel;
import dalvorix.ThemeProperties;
import dalvorix.Themes;
import dalvorix.ListPageContainer;
import dalvorix.DialogBuilderFactory;
import dalvorix.MultiFunctionHandler;
import dalvorix.DefaultFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class MapsForgeMapsActivity extends ActivityContext {

    /**
     * Static, so values put here by the calling code outlive any instance; the keys read are
     * "mfma.language" and "mfma.themeProperties".
     */
    public static final ConcurrentHashMap sharedSettings = new ConcurrentHashMap();
    public MapThemePage mapSettingsPage = null;
    /** The theme given by the host app ("mfma.themeProperties"), else the app's own. */
    public ThemeProperties themeProperties = null;
    /**
     * Null below API 33, where notifications need no runtime permission, so its use in onCreate is
     * guarded by a null check.
     */
    public final NotificationPermissionHelper notificationPermission;

    public MapsForgeMapsActivity() {
        super(false, true, true);
        notificationPermission = (Build.VERSION.SDK_INT >= 33)
                ?new NotificationPermissionHelper(this, new MultiFunctionHandler(18))
                :null;
    }

    /**
     * Puts the view in a ScrollView sized to its content, centred at the top with 8 dp above and 4
     * dp on each side; at density 2 that is 16 px on top and 8 px left and right.
     */
    public final FrameLayout wrapInScrollLayout(View view) {
        FrameLayout frameLayout = new FrameLayout(this);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int margin = Math.round(DisplayUtils.dpToPx(this, 4));
        layoutParams.topMargin = margin*2;
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
        frameLayout.addView(scrollView, layoutParams);

        return frameLayout;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The language must be applied to the base context before super.attachBaseContext so that
        // resources loaded later use it; with no entry the device language stays.
        String language = (String)sharedSettings.get("mfma.language");
        if(language!=null){
            LocaleUtil.applyLanguage(newBase, language);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // No entry leaves themeProperties null and the activity theme unchanged; an entry of
        // another type makes the cast throw, and Themes.create(4, this) is used instead.
        try{themeProperties = (ThemeProperties)sharedSettings.get("mfma.themeProperties");}
        catch(Exception e) {themeProperties = Themes.create(4, this);}
        if (themeProperties != null) setTheme(themeProperties.themeResId);

        // The title comes from this activity's label resource. setTheme and setTitle both run
        // before super.onCreate builds the window.
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            setTitle(getString(info.labelRes));
        }
        catch (Exception e) {
            // the default title is kept
        }

        super.onCreate(savedInstanceState);

        FrameLayout view = wrapInScrollLayout(new MapsPanel(this).content.getView());
        MapThemePage mapPage = new MapThemePage(this);
        mapPage.load();
        mapSettingsPage = mapPage;

        FrameLayout view2 = wrapInScrollLayout(mapPage.form.getView());

        // Landscape shows both pages at once, so no page switcher is used there.
        boolean isLandScape = DialogBuilderFactory.getOrientation(this)==Configuration.ORIENTATION_LANDSCAPE;
        if(isLandScape){
            ArrayList<View> views = new ArrayList<View>();
            views.add(view);
            views.add(view2);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            boolean firstElement = true;
            // Both views share one LayoutParams; with two views each gets weight 0.5, so they
            // split the width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , views.isEmpty()?1.0f : 1.0f/(float)views.size()
            );
            for(View equalSizedView: views) {
                if(firstElement) {
                    firstElement = false;
                }
                else {
                    // A divider goes before every view but the first, so two pages get a single
                    // divider between them.
                    DisplayUtils.addDivider(this, layout);
                }
                layout.addView(equalSizedView, layoutParams);
            }
            setContentView(layout);
        }
        else {
            PageContainer factory;
            // Values 1 to 4 pick a container type; any other value uses HeaderHolder, or
            // DefaultFactory if that constructor throws.
            switch (ProtoUtil.getPageLayout(3)) {
                case 1:
                    factory = new HeaderHolder(this);
                    break;
                case 2:
                    factory = new TopTabHolder(this);
                    break;
                case 3:
                    factory = new CompactPageContainer(this);
                    break;
                case 4:
                    factory = new ListPageContainer(this);
                    break;
                default:
                    try{
                        factory = new HeaderHolder(this);
                    }
                    catch(Exception e){
                        factory = new DefaultFactory().create(this);
                    }
                    break;
            }
            // The maps page comes first and the theme page second.
            factory.addPage(view, R.string.maps).addPage(view2, R.string.theme);
            setContentView(factory.getView());
        }
        initToolbar();

        if(notificationPermission!=null){
            // The helper is set up again on each onCreate, before checking whether to ask.
            notificationPermission.denialWarning = getText(R.string.sureToDenyNotificationPermissionForMapDownload);
            notificationPermission.activityRef = new WeakReference<>(this);
            String permission = notificationPermission.permission;
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The launcher is registered only once per helper and then reused; the helper's
                // own callback is used when set, else defaultCallback.
                if (notificationPermission.launcher == null) {
                    if (notificationPermission.launcher == null) {
                        notificationPermission.launcher = notificationPermission.host.register(
                                notificationPermission.callback==null?notificationPermission.defaultCallback:notificationPermission.callback
                                , new ResultContract(2));
                    }
                }
                // The request is made on each creation until the permission is granted.
                notificationPermission.launcher.launch(permission);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        
        if(mapSettingsPage!=null) {
            // Saving on every stop, not only when finishing, keeps edits made before the app goes
            // to the background.
            mapSettingsPage.save();
        }
    }
}
