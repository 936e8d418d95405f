/*
 * Shows one full-screen ChartView and adds a print action to the toolbar menu. onCreate picks the
 * chart type from the launching intent's "content" extra and keeps it in chartType. It then builds
 * the view and sets up the toolbar.
 */
package at.mivania.android.dalvorix.gui.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import at.mivania.android.dalvorix.R;

import dalvorix.BackgroundTask4;
import dalvorix.BaseActivity;
import dalvorix.ChartView;
import dalvorix.ContextUtils;
import dalvorix.DrawableUtils;
import dalvorix.MenuItemBuilder;
import dalvorix.UnitUtils;

public final class ChartActivity extends BaseActivity
{
    /**
     * Holds 0 until onCreate replaces it with the default or the parsed type.
     */
    public int chartType = 0;

    public ChartActivity()
    {
        super(true, false, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String content = intent.getStringExtra("content");
        // A missing "content" extra falls back to the fuel price chart. Otherwise the type is parsed from
        // the extra's string.
        chartType = (content == null ? ChartView.TYPE_FUEL_PRICE : ChartView.parseType(content));
        setContentView(new ChartView(this, chartType));

        setupToolbar();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        final Context context = ContextUtils.getThemedContext(this);
        // The print item runs a BackgroundTask4 built with code 1 and this activity. Its icon
        // comes from a context themed for this activity.
        final MenuItem printItem = MenuItemBuilder.addActionItem(this, menu, getString(R.string.print), DrawableUtils.getDrawable(context, R.drawable.printer_material_xml_24dp), new BackgroundTask4(1, this));
        UnitUtils.setMenuItemIcon(printItem, true, false, null);
        // Returning true tells Android to show the menu.
        return true;
    }
}
