/*
 * Shows an about screen built by ContentLayout.create, passing it a bar color read from the theme
 * (night and day modes use different attributes), a gray accent, a raw page resource, the
 * handedness setting, the privacy URL and share details. The resulting tab holder is shown inside
 * a ContentLayout, and a contribution tab is appended when a stored setting is on. The front tab
 * index is written under "frontIndex" in onSaveInstanceState and read back at the end of onCreate,
 * so both methods must use the same key.
 */
package at.mivania.android.dalvorix.gui.info;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import at.mivania.android.dalvorix.R;

import dalvorix.PurchaseAccount;
import dalvorix.ContentLayout;
import dalvorix.ContextUtils;
import dalvorix.DisplayUtils;
import dalvorix.LayoutUtils;
import dalvorix.ShareInfo;
import dalvorix.ScreenUtils;
import dalvorix.StationRepository;
import dalvorix.TabHolder;
import dalvorix.ThemeUtils;
import dalvorix.XmlUtils;
import dalvorix.AppSettings;
import dalvorix.BaseActivity;

import java.util.Set;

public final class AboutActivity extends dalvorix.BaseActivity {

  public TabHolder tabs = null;

  public AboutActivity() {
    super(true, false, true);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Default bar color, kept when the theme lookup throws or yields no value.
    int barColor = 0xFFFF8000;
    try {
      Integer ivalue;
      if (ThemeUtils.isNightMode(this)) {
        // The app attribute sits at index 0 and the platform attribute at index 1; the fallback
        // below depends on this order.
        final Integer[] values = ContextUtils.toIntegerArray(getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark }));
        ivalue = values[0];
        // fall back to the platform attribute if the app theme does not define it
        if (ivalue == null) {
          ivalue = values[1];
        }
      }
      else {
        ivalue = ContextUtils.toIntegerArray(getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimaryLight }))[0];
      }
      if (ivalue != null) {
        barColor = ivalue;
      }
    }
    catch (final Exception ignored) {
    }

    // A dark color scheme gets dark gray as accent, any other scheme gets gray.
    final int accentColor = colorScheme.dark ? Color.DKGRAY : Color.GRAY;

    // The page shows the about resource when there is no drawer layout and about2 when there is
    // one.
    final int rasterId = !LayoutUtils.hasDrawerLayout(this) ? R.raw.about : R.raw.about2;

    final boolean leftHanded = AppSettings.getInstance().isLeftHanded();

    final String url = getString(R.string.privacyUrl);

    final ShareInfo shareInfo = new ShareInfo(this);
    shareInfo.appName = getString(R.string.appName);
    shareInfo.storeUrl = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    shareInfo.alternativeStoreUrl = "https://appgallery.huawei.com/#/app/YOUR_APP_ID";

    final ContentLayout contentView;
    {
      contentView = new ContentLayout(this);

      contentView.tabs = null;
      contentView.barColor = barColor;
      contentView.accentColor = accentColor;
      // colors is 3 on phone layouts and 4 on tablet layouts.
      final int colors = (!ScreenUtils.isTabletLayout(this)) ? 3 : 4;

      if (ScreenUtils.getOrientation(this) == 2) {
        contentView.addView((contentView.tabs = ContentLayout.create(this, rasterId, contentView.barColor,
          contentView.accentColor, colors, leftHanded, url, shareInfo)).getView(),
          new RelativeLayout.LayoutParams(-1, -1));
      }
      else {
        contentView.addView((contentView.tabs = ContentLayout.create(this, rasterId, contentView.barColor,
          contentView.accentColor, colors, leftHanded, url, shareInfo)).getView(),
          new RelativeLayout.LayoutParams(-1, -1));
      }

      // The later addTab and selectTab calls go to the holder returned by getRegister, not to
      // contentView.tabs.
      tabs = contentView.getRegister();
    }

    final PurchaseAccount applicationContext = XmlUtils.getAppContext();
    try {
      // The contribution tab is added only when settings.holder is true; any exception is logged
      // and the screen is still shown without that tab.
      if (StationRepository.settings.holder.get()) {
        final FrameLayout frameLayout = DisplayUtils.createFrame(this, applicationContext.getAvatar(this));
        // 4 dp is converted to pixels and rounded, so a conversion result of 8.0 gives 8 px
        // padding on each side.
        final int pixels = Math.round(DisplayUtils.dpToPx(this, 4.f));
        frameLayout.setPadding(pixels, pixels, pixels, pixels);
        tabs.addTab(frameLayout, R.string.contribution, R.drawable.contribute);
      }
    }
    catch (final Exception e) {
      Log.e("bh", "ac", e);
    }

    setContentView(contentView);

    try {
      // On a first start savedInstanceState is null, so getInt throws and the catch skips
      // selection; a missing key gives -1, which also selects nothing.
      final int frontIndex = savedInstanceState.getInt("frontIndex", -1);
      if (frontIndex >= 0) {
        tabs.selectTab(frontIndex);
      }
    }
    catch (final Exception ignored) {
    }

    completeSetup();
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    try {
      // The index is stored only once onCreate has built the tabs, and any throwable is swallowed
      // so saving state cannot fail.
      if (tabs != null) {
        outState.putInt("frontIndex", tabs.getFrontIndex());
      }
    }
    catch (final Throwable ignored) {
    }
  }
}
