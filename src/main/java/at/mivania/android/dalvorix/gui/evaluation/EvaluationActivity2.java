/*
 * Statistics screen for one vehicle and one entry category. onCreate builds a view controller with
 * two option sets: vehicles at index 0 and every EntryCategory at index 1. It binds the controller
 * to the Clock and restores or picks the category. refresh fills a LinearSystem table for the
 * selected vehicle and category and wraps its view in a ZoomHolder. The zoom's line height is read
 * from the preference "evaluation.line.height" and written back by saveLineHeight on pause.
 * viewController and chartHolder are shared between these steps. chartHolder stays null until
 * refresh has run once.
 */
package at.mivania.android.dalvorix.gui.evaluation;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.R;

import dalvorix.AndroidContext;
import dalvorix.AppPreferences;
import dalvorix.AttrStrings;
import dalvorix.CategoryStatistics;
import dalvorix.ChartLayout;
import dalvorix.ChartViewController;
import dalvorix.Clock;
import dalvorix.ConsumptionRecords;
import dalvorix.ContextUnwrapper;
import dalvorix.DialogBuilderFactory;
import dalvorix.EnergyStatistics;
import dalvorix.PrefsEditor;
import dalvorix.EntryCategory;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.FuelEntryList;
import dalvorix.LayoutChangeListener;
import dalvorix.LayoutScrollRunnable;
import dalvorix.LinearSystem;
import dalvorix.LocationFix;
import dalvorix.PeriodSummary;
import dalvorix.Refreshable;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.ViewController;
import dalvorix.YearSummary;
import dalvorix.ZoomHolder;

import java.util.Locale;

public final class EvaluationActivity2 extends ScreenActivity implements Refreshable
{
    public static final int DEFAULT_MODE;
    public ViewController viewController = null;
    /**
     * Replaced by a new holder on every refresh, so saveLineHeight always reads the most recent
     * zoom.
     */
    public ZoomHolder chartHolder = null;

    static
    {
        DEFAULT_MODE = 0;
    }

    public EvaluationActivity2()
    {
        super("ev");
    }

    /**
     * Clamps the current line height into [MIN_SCALE, MAX_SCALE] before storing it. A height above
     * MAX_SCALE is saved as MAX_SCALE, and one below MIN_SCALE as MIN_SCALE. Does nothing before
     * the first refresh.
     */
    public final void saveLineHeight()
    {
        if (chartHolder != null)
        {
            final PrefsEditor preferences = AppPreferences.getInstance();
            final float currentHeight = chartHolder.secondary.lineHeight;
            preferences.putFloat("evaluation.line.height", Math.max(Math.min(currentHeight, ChartLayout.MAX_SCALE), ChartLayout.MIN_SCALE));
            preferences.save();
        }
    }

    @Override
    public final void refresh()
    {
        // Detaches the controller from the Clock, which onCreate bound it to, before the table is
        // rebuilt.
        Clock.getInstance().unbind(viewController);
        final long vehicleId = Clock.getInstance().getSelectedVehicleId();
        // Subtitle joins the labels of both option sets, for example "vehicle label / category
        // label".
        toolbar.setSubtitle(viewController.getOptionLabel(0).toString() + " / " + viewController.getOptionLabel(1).toString());
        // Option 1's selected id is a category ordinal, because onCreate adds every category with
        // its ordinal as the id.
        final EntryCategory category = EntryCategory.values()[(int)viewController.getSelectedId(1)];
        // The flag is true only for the GAS and CHARGING categories.
        LinearSystem linearSystem = new LinearSystem(this, category == EntryCategory.GAS || category == EntryCategory.CHARGING);
        final LinearSystem.Table model = linearSystem.model;

        // Ordinals above 4 match no case and add no rows. The padding and zoom steps below still
        // run.
        switch (category.ordinal())
        {
        case 0:
        {
            linearSystem.addHeader(R.string.current, 2);
            final FuelDatabase database = FuelDatabase.THE_INSTANCE;
            final FuelEntryList entries = new FuelEntryList(database, vehicleId);
            String consumption;
            // Each current-value row has its own try, so a failure in one (for example, no last
            // entry) shows noDataYet only in that row.
            try
            {
                // Divides the last entry's getLongitude by the volume factor and prints it with 2
                // decimals and the volume label. After " - " it appends the consumption formatted
                // per 100.
                consumption = String.format(Locale.getDefault(), "%.2f%s - ", entries.lastEntry().getLongitude() / UnitUtils.getVolumeFactor(), UnitUtils.getVolumeLabel()).concat(UnitUtils.getUnitSettings().format(AttrStrings.consumptionOf(entries.lastEntry()), 100.0));
            }
            catch (final Exception e)
            {
                consumption = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentConsumption), consumption, false);
            String price;
            try
            {
                final LocationFix currentEntry = entries.lastEntry();
                final double priceDouble = currentEntry.getAltitude();
                final double consumptionDouble = currentEntry.getLongitude();
                // Unit price is the total (getAltitude) divided by the quantity (getLongitude),
                // scaled by the volume factor. For example, 60 / 40 with factor 1 prints 1.500 per
                // volume unit, and a zero quantity yields an infinite or NaN value rather than an
                // exception.
                price = String.format(Locale.getDefault(), "%.2f%s - %.3f%s/%s", priceDouble, currentEntry.getLabel(), UnitUtils.getVolumeFactor() * (priceDouble / consumptionDouble), currentEntry.getLabel(), UnitUtils.getVolumeLabel());
            }
            catch (final Exception e)
            {
                price = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentFuelPrice), price, false);
            String costs;
            try
            {
                costs = AttrStrings.costsText(entries.lastEntry());
            }
            catch (final Exception e)
            {
                costs = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentFuelCosts), costs, false);
            // The model is refreshed here only when the screen type is 2.
            if (DialogBuilderFactory.getScreenType(this) == 2)
            {
                model.refresh();
            }
            // The range 1 to Long.MAX_VALUE - 1 covers every entry. The last argument differs per
            // case: 2 here, 1 for the energy case, 0 for case 2.
            final PeriodSummary gasSummary = new PeriodSummary(this, R.string.overall, vehicleId, 1, Long.MAX_VALUE - 1, 2);
            gasSummary.extendedFields = true;
            gasSummary.writeTo(linearSystem);
            break;
        }
        case 1:
        {
            linearSystem.addHeader(R.string.current, 2);
            final FuelDatabase database = FuelDatabase.THE_INSTANCE;
            final ConsumptionRecords records = new ConsumptionRecords(database, vehicleId);
            String consumption;
            try
            {
                // Energy consumption is printed in kWh with no unit conversion.
                consumption = String.format(Locale.getDefault(), "%.2f%s - ", records.last().getConsumption(), "kWh").concat(UnitUtils.getFuelEconomyUnit().formatValue(AttrStrings.consumptionOf(records.last()), 100.0));
            }
            catch (final Exception e)
            {
                consumption = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentConsumption), consumption, false);
            String price;
            try
            {
                final EnergyStatistics energyStatistics = records.last();
                final double priceDouble = energyStatistics.getEnergy();
                final double consumptionDouble = energyStatistics.getConsumption();
                // Price per kWh is energy divided by consumption, with no factor. For example, 30
                // / 60 gives 0.500.
                price = String.format(Locale.getDefault(), "%.2f%s - %.3f%s/%s", priceDouble, energyStatistics.getUnit(), priceDouble / consumptionDouble, energyStatistics.getUnit(), "kWh");
            }
            catch (final Exception e)
            {
                price = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentEnergyPrice), price, false);
            String costs;
            try
            {
                costs = AttrStrings.costsText(records.last());
            }
            catch (final Exception e)
            {
                costs = getString(R.string.noDataYet);
            }
            linearSystem.addRow(getString(R.string.currentEnergyCosts), costs, false);
            final PeriodSummary gasSummary = new PeriodSummary(this, R.string.overall, vehicleId, 1, Long.MAX_VALUE - 1, 1);
            gasSummary.extendedFields = true;
            gasSummary.writeTo(linearSystem);
            break;
        }
        case 2:
        {
            final PeriodSummary summary = new PeriodSummary(this, R.string.overall, vehicleId, 1, Long.MAX_VALUE - 1, 0);
            summary.extendedFields = false;
            summary.writeTo(linearSystem);
            break;
        }
        case 3:
            new CategoryStatistics(vehicleId, 1, Long.MAX_VALUE - 1).writeTo(linearSystem);
            break;
        case 4:
            new YearSummary(vehicleId, 1, Long.MAX_VALUE - 1).writeTo(linearSystem);
            break;
        }

        // Converts 8 dp to pixels and rounds, so a density of 2.0 gives 16 px on every side.
        final int padding = Math.round(((ScreenActivity)linearSystem.activity).getResources().getDisplayMetrics().density * 8.0F);
        model.getView().setPadding(padding, padding, padding, padding);

        // Reloads the controller before its scroll container is replaced below.
        viewController.reload();
        final ViewController newController = viewController;

        // Defaults to 1.0 when no line height has been saved yet.
        final float d = AppPreferences.getInstance().primary.getFloat("evaluation.line.height", 1.0f);
        final View view = model.getView();
        final ZoomHolder holder = new ZoomHolder(this, 17);
        final ChartLayout container = holder.secondary;
        // -2 is WRAP_CONTENT for both width and height, so the table keeps its natural size inside
        // the zoom layout.
        container.addView(view, new ViewGroup.LayoutParams(-2, -2));
        // Posting delays the initial scroll until the view has been attached and laid out.
        view.post(new LayoutScrollRunnable(container, 0));
        view.addOnLayoutChangeListener(new LayoutChangeListener(container, view));
        holder.setLineHeight(d);
        chartHolder = holder;
        // The controller now scrolls through the holder's primary view, which contains the
        // zoomable table.
        newController.setScrollContainer(holder.primary);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returning early leaves viewController null. onCreateOptionsMenu checks for that, and
        // onSaveInstanceState swallows the resulting exception.
        if (!FormFactory.isSupported(this))
        {
            return;
        }

        final FrameLayout view = new FrameLayout(this);
        // Uses a TableViewController when the unwrapped context is an AndroidContext, and a
        // ChartViewController otherwise.
        viewController = (ContextUnwrapper.unwrap(this) instanceof AndroidContext ? new TableViewController(this, view) : new ChartViewController(this, view));
        final FuelDatabase database = FuelDatabase.THE_INSTANCE;
        database.populateVehicles(viewController, false);

        // One callback instance serves both the vehicle set (index 0) and the category set (index
        // 1).
        final ScreenCallback callback = new ScreenCallback(3, this);
        viewController.setCallback(0, callback);
        viewController.layoutRes = R.raw.evaluation;
        final EntryCategory[] values = EntryCategory.values();
        for (final EntryCategory category : values)
        {
            viewController.addItem(category.ordinal(), category, 1);
        }
        viewController.setCallback(1, callback);
        setContentView(viewController.getView());
        Clock.getInstance().bind(viewController);
        // A null bundle on first launch throws inside the try. So does a missing "combo1" (read as
        // -1), which is turned into an exception so that both cases use the same fallback.
        try
        {
            final int category = savedInstanceState.getInt("combo1", -1);
            if (category < 0)
            {
                throw new NullPointerException();
            }
            viewController.setSelected(1, category);
        }
        catch (final Exception e)
        {
            // Fallback picks category id 1 only for a vehicle that has chargings but no
            // refuelings. Otherwise the controller's default selection stays.
            final long vehicleId = Clock.getInstance().getSelectedVehicleId();
            if (database.countChargings(vehicleId) > 0 && database.countRefuelings(vehicleId, null, null) == 0)
            {
                viewController.setSelected(1, 1);
            }
        }
        setupToolbar();

        // Only the table variant is refreshed straight away here.
        if (viewController instanceof TableViewController)
        {
            refresh();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        if (viewController != null)
        {
            boolean res = viewController.populateMenu(menu);
            // Because || short-circuits, super.onCreateOptionsMenu runs only when the controller's
            // populateMenu returns false.
            res = res || super.onCreateOptionsMenu(menu);
            return res;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Persists the zoom level every time the screen leaves the foreground.
        saveLineHeight();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        try
        {
            // Saved under "combo1" so that onCreate can restore the category. Any failure,
            // including a null controller, is ignored.
            outState.putInt("combo1", viewController.getSelected(1));
        }
        catch (final Throwable ignore) {}
    }
}
