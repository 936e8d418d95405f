/*
 * Shows a map panel in a scrolling, top-centered layout, with language and theme read from a
 * static map that callers fill before launch. attachBaseContext applies the "mfma.language" entry
 * before the base context is attached. onCreate then picks the theme, builds the views and, on API
 * 33+, asks for notification permission.
 */
package at.mivania.android.util.map.gui.mapsforge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import at.mivania.android.dalvorix.R;

import dalvorix.DisplayUtil;
import dalvorix.LocaleUtil;
import dalvorix.MapsPanel;
import dalvorix.MultiFunctionHandler;
import dalvorix.NotificationPermissionRequester;
import dalvorix.ThemeProperties;
import dalvorix.ThemedActivity;
import dalvorix.Themes;

import java.util.concurrent.ConcurrentHashMap;

final public class MapsForgeMapsActivity extends ThemedActivity {

	/**
	 * Raw map read by key: "mfma.language" as String and "mfma.themeProperties" as
	 * ThemeProperties; a value of another type throws ClassCastException where it is cast.
	 */
	public static final ConcurrentHashMap sharedProperties = new ConcurrentHashMap();

	/** The theme given by the host app ("mfma.themeProperties"), else the app's own. */
	public ThemeProperties themeProperties = null;

	public MapsForgeMapsActivity() {
		super(false, true, true);
	}

	@Override
	public final void attachBaseContext(Context context) {
		String str = (String) sharedProperties.get("mfma.language");
		if (str != null) {
			LocaleUtil.applyLanguage(context, str);
		}
		super.attachBaseContext(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			this.themeProperties = (ThemeProperties) sharedProperties.get("mfma.themeProperties");
		} catch (Exception e) {
			// Reached on a wrongly typed entry; a missing entry gives null instead, which skips
			// setTheme below.
			this.themeProperties = Themes.create(4, this);
		}
		// setTheme has to run before super.onCreate and setContentView to affect the views.
		if (this.themeProperties != null) setTheme(this.themeProperties.themeResId);
		try {
			// If the label lookup fails, the default title stays.
			setTitle(getString(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes));
		} catch (Exception ignored) {
		}
		super.onCreate(savedInstanceState);
		MapsPanel panel = new MapsPanel(this);
		FrameLayout frameLayout = new FrameLayout(this);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(panel.content.getView());
		// -2 is WRAP_CONTENT; the 4 dp margins are rounded, e.g. density 2.625 gives 10.5, rounded
		// to 11 px.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.leftMargin = layoutParams.rightMargin = Math.round(DisplayUtil.dpToPx(this, 4.0f));
		frameLayout.addView(scrollView, layoutParams);
		setContentView(frameLayout);
		initToolbar();
		// Null below API 33, so no request is made there.
		NotificationPermissionRequester permissionRequester = this.notificationPermissionHelper;
		if (permissionRequester != null) {
			permissionRequester.message = getText(R.string.sureToDenyNotificationPermissionForMapDownload);
			permissionRequester.requestPermission(this);
		}
	}

	// Notification permission only has to be requested at runtime on API 33+
	public final NotificationPermissionRequester notificationPermissionHelper;
	{
		if (Build.VERSION.SDK_INT >= 33) {
			notificationPermissionHelper = new NotificationPermissionRequester(this, new MultiFunctionHandler(18));
		} else {
			notificationPermissionHelper = null;
		}
	}
}
