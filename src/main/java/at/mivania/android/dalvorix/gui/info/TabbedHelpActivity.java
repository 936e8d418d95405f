/*
 * Builds a help screen of seven tabs, each a RawPage showing one raw resource, on a tab holder
 * whose kind ProtoUtil.selectStyle picks from the orientation. Each addTab call returns the holder
 * used for the next one, so the chain fixes the tab order, from getting started to about. In
 * landscape with the left-handed setting, the holder is treated as a RouteTab and its selector and
 * side sheet are enabled. The front tab index is saved and restored under "frontIndex".
 */
package at.mivania.android.dalvorix.gui.info;

import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.TopTabHolder;
import dalvorix.BaseActivity;
import dalvorix.ChartTab;
import dalvorix.DefaultFactory;
import dalvorix.HeaderHolder;
import dalvorix.AppSettings;
import dalvorix.ProtoUtil;
import dalvorix.RawPage;
import dalvorix.RouteSelector;
import dalvorix.RouteTab;
import dalvorix.ScreenUtils;
import dalvorix.SideSheetState;
import dalvorix.TabHolder;

public final class TabbedHelpActivity extends dalvorix.BaseActivity {

  public TabHolder tabs = null;

  public TabbedHelpActivity() {
    super(true, false, true);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final boolean isLandscape = ScreenUtils.getOrientation(this) == 2;

    final TabHolder initialFactory;
    // The style code gets 4 in landscape (orientation 2) and 3 otherwise; results 1 to 4 map to
    // the four holder kinds and any other value falls to the default.
    switch (ProtoUtil.selectStyle(isLandscape ? 4 : 3)) {
      case 1:
        initialFactory = new HeaderHolder(this);
        break;

      case 2:
        initialFactory = new TopTabHolder(this);
        break;
        
      case 3:
        initialFactory = new RouteTab(this);
        break;

      case 4:
        initialFactory = new ChartTab(this);
        break;

      default:
        TabHolder holder;
        // The default case first tries a HeaderHolder and falls back to the DefaultFactory holder
        // if that constructor throws.
        try {
          holder = new HeaderHolder(this);
        }
        catch (final Exception ignored) {
          holder = new DefaultFactory().createTabHolder(this);
        }

        initialFactory = holder;
    }

    final RawPage createdPanel = new RawPage(this);
    createdPanel.setRawResource(R.raw.getting_started);

    // tabs is assigned here together with the first tab; the order of the addTab calls is the tab
    // order that the saved "frontIndex" refers to.
    final TabHolder factory2 = (tabs = initialFactory).addTab(createdPanel, R.string.gettingStarted,
      R.drawable.start_here_small);

    final RawPage createdPanel2 = new RawPage(this);
    createdPanel2.setRawResource(R.raw.acquire_refueling);

    final TabHolder factory3 = factory2.addTab(createdPanel2, R.string.acquireRefuelingAbbr,
      R.drawable.fuel_pump_small);

    final RawPage createdPanel3 = new RawPage(this);
    createdPanel3.setRawResource(R.raw.evaluation);

    final TabHolder factory4 = factory3.addTab(createdPanel3, R.string.evaluation,
      R.drawable.accessories_calculator_small);

    final RawPage createdPanel4 = new RawPage(this);
    createdPanel4.setRawResource(R.raw.help_widgets);

    final TabHolder factory5 = factory4.addTab(createdPanel4, R.string.widgets,
      R.drawable.emblem_system_small);

    final RawPage createdPanel5 = new RawPage(this);
    createdPanel5.setRawResource(R.raw.backup_restore);

    final TabHolder factory6 = factory5.addTab(createdPanel5, R.string.database, R.drawable.database_small);

    final RawPage createdPanel6 = new RawPage(this);
    createdPanel6.setRawResource(R.raw.miscellaneous);

    final TabHolder factory7 = factory6.addTab(createdPanel6, R.string.miscellaneous,
      R.drawable.emblem_important_small);

    final RawPage createdPanel7 = new RawPage(this);
    createdPanel7.setRawResource(R.raw.about2);

    factory7.addTab(createdPanel7, R.string.about,
      R.drawable.dialog_information_small);

    if (isLandscape) {
      if (AppSettings.getInstance().isLeftHanded()) {
        // The cast requires the style switch to have produced the RouteTab case; with any other
        // holder kind it throws ClassCastException, which is not caught here.
        final RouteSelector selector = ((RouteTab)tabs).selector;
        selector.proxyEnabled = true;
        ((SideSheetState)selector.sideSheet).enabled = true;
      }
    }

    setContentView(tabs.getView());

    try {
      // A null bundle on a first start makes getInt throw, and the catch skips selection; a
      // missing key yields -1 and selects nothing.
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
      // The index is written only when the holder exists; any throwable is ignored so saving state
      // never fails.
      if (tabs != null) {
        outState.putInt("frontIndex", tabs.getFrontIndex());
      }
    }
    catch (final Throwable ignored) {
    }
  }
}
