/*
 * Shows the list of chargings and the menus that act on it. onCreate gets a view model holder from
 * the lifecycle ViewModel store and picks a table or chart page controller. It registers that
 * controller with the database and the clock, sets its mode and observes the holder's value. Data
 * is loaded through loadChargings in three cases: on create when the holder has no value yet, on
 * refresh(), and on resume when the "charging.update" flag is set. The context menu offers edit
 * and remove for the pressed row, the options menu offers add, print, export, import, delete-all
 * and help, and onDestroy removes the observers added in onCreate.
 */
package at.mivania.android.dalvorix.gui.charging;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import dalvorix.TableViewController;
import dalvorix.BackgroundTask;
import dalvorix.ScreenActivity;
import dalvorix.Clock;
import dalvorix.ViewController;
import dalvorix.ContextUtils;
import dalvorix.LoadTask;
import dalvorix.ContextUnwrapper;
import dalvorix.AndroidContext;
import dalvorix.DrawableUtils;
import dalvorix.FormFactory;
import dalvorix.Exporter;
import dalvorix.UpdateFlags;
import dalvorix.UnitUtils;
import dalvorix.ReflectionFactory;
import dalvorix.ChargingListActions;
import dalvorix.ChartViewController;
import dalvorix.Refreshable;
import dalvorix.FuelDatabase;
import dalvorix.ScreenCallback;
import dalvorix.ModelProvider;
import dalvorix.LazyValueHolder;
import dalvorix.ListDataOwner;
import dalvorix.ExpenseObserver;
import dalvorix.ExpenseRemoveAction;
import dalvorix.VehicleRecord;
import dalvorix.DialogBuilderFactory;
import dalvorix.MenuItemBuilder;
import dalvorix.ActivityRunnableFactory;
import dalvorix.ActivityRunnable;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KClass;

/**
 * Main screen for displaying charging information
 * 
 */
public final class ChargingListLiveDataActivity extends ScreenActivity implements Refreshable, ListDataOwner {

	/**
	 * Mode handed to the page controller on every onCreate, so a fresh or recreated screen always
	 * starts in it.
	 */
	public static final int DEFAULT_MODE = 0;

	/**
	 * Stays null if onCreate returns early because FormFactory.isReady fails; getViewController
	 * returns it unchanged, so callers may see null in that case.
	 */
	public ViewController pageView = null;

	/**
	 * Taken from the activity's ViewModelStore, so the same instance is returned after a
	 * configuration change and already loaded data can be reused.
	 */
	public LazyValueHolder viewModel = null;

	public ChargingListLiveDataActivity() {
		super("ch");
		pullToRefreshDisabled = true;
	}

	public final Exporter menuHelper = new Exporter(this, new ActivityRunnable(this, 1));

	public final Exporter listHelper = new Exporter(this, new ActivityRunnableFactory(this, 1));

	/**
	 * Captures the current holder and the Clock timestamp at call time and passes both to a
	 * LoadTask submitted to the application's executor, instead of loading on the calling thread.
	 */
	public final void loadChargings() {
		final LazyValueHolder vml = viewModel;
		final long tstamp = Clock.getInstance().getTimestamp();
		DalvoRixApp.getInstance().executor.submit(new LoadTask(vml, tstamp, 1));
	}

	@Override
	public final ViewController getViewController() {
		return pageView;
	}

	@Override
	public final void refresh() {
		// A refresh always reloads the whole list through loadChargings.
		loadChargings();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On this early return pageView and viewModel stay null; onDestroy tolerates that through
		// its catch block.
		if (!FormFactory.isReady(this)) {
			return;
		}

		// ui initialization
		final ModelProvider provider = new ModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
		// The key below is "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the qualified
		// class name, so repeated lookups from this activity's store return one shared instance.
		final KClass type = ReflectionFactory.classOf(LazyValueHolder.class);
		final String typeName = type.getQualifiedName();
		// Local and anonymous classes have no qualified name, so no key can be built and creation
		// fails here.
		if (typeName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		viewModel = (LazyValueHolder) provider.get(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(typeName));
		final FrameLayout layout = new FrameLayout(this);
		// Both controller types wrap the same new FrameLayout; the choice depends only on whether
		// the unwrapped context is an AndroidContext.
		this.pageView = ContextUnwrapper.unwrap(this) instanceof AndroidContext ? new TableViewController(this, layout) : new ChartViewController(this, layout);
		if (DialogBuilderFactory.getOrientation(this) != Configuration.ORIENTATION_LANDSCAPE) {
			// expand header of list in portrait mode only
			pageView.expandHeader();
		}

		// mark populate-list-flag (not yet populated list)
		FuelDatabase.THE_INSTANCE.populateVehicles(pageView, false);

		// init globally displayed elements
		setContentView(this.pageView.getView());

		// register handler for time frame events
		Clock.getInstance().addListener(pageView);

		// set default mode in case of new start
		this.pageView.setMode(DEFAULT_MODE, new ScreenCallback(1, this));

		// The observer is tied to this activity's lifecycle and is removed again in onDestroy.
		viewModel.getValue().observe(this, new ExpenseObserver(this, 1));

		// load charging data if ViewModel not saved from previous activity
		if (viewModel.getValue().getValue() == null) {
			// When the holder already carries a value from an earlier instance, no reload happens;
			// LiveData hands that current value to the new observer once it becomes active.
			loadChargings();
		}

		// Called last, after the content view and observers are in place.
		showTipsAndNotes();
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// add context menu
		try {
			// get data for context menu
			final long chID = ((AdapterView.AdapterContextMenuInfo) menuInfo).id;
			// The adapter row id is used directly as the charging id. A failed cast, a missing
			// record or a null result ends in the catch below, and the menu then shows without
			// these entries.
			final VehicleRecord ch = FuelDatabase.THE_INSTANCE.getCharging(chID);
			// The formatted date serves both as the menu header and as the label passed to the
			// remove confirmation.
			final String dateStr = UnitUtils.getDateTimeFormat().format(Long.valueOf(ch.timestamp));

			menu.setHeaderTitle(dateStr);

			// add menu entries
			MenuItemBuilder.addItem(this, menu, R.string.editCharging, -1, new BackgroundTask(3, this, ch));
			// The remove action receives the row id, not the loaded record, while the edit task
			// receives the record itself.
			MenuItemBuilder.addRemoveItem(this, menu, R.string.removeCharging, new ExpenseRemoveAction(this, chID, 1), dateStr);
		} catch (final Exception exc) {
			// do nothing
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Icons come from the themed context, so they match the current theme.
		final Context ctx = ContextUtils.getThemedContext(this);
		// Each ChargingListActions gets its own code paired with the item's label: 5 add, 0 print,
		// 4 export, 3 import, 6 delete all, 1 help.
		MenuItem item = MenuItemBuilder.addIconItem(this, menu, getString(R.string.addCharging), ScreenActivity.getAddIcon(ctx), new ChargingListActions(this,
			5));
		UnitUtils.setMenuItemIcon(item, true, false, null);

		item = MenuItemBuilder.addIconItem(this, menu, getString(R.string.print), DrawableUtils.getMenuIcon(ctx, R.drawable.printer_material_xml_24dp), new ChargingListActions(this, 0));
		UnitUtils.setMenuItemIcon(item, true, false, null);

		item = MenuItemBuilder.addIconItem(this, menu, getString(R.string.exportChargings), DrawableUtils.getMenuIcon(ctx, R.drawable.export_material_xml_24dp), new ChargingListActions(this, 4));
		UnitUtils.setMenuItemIcon(item, true, false, null);

		item = MenuItemBuilder.addIconItem(this, menu, getString(R.string.importChargings), DrawableUtils.getMenuIcon(ctx, R.drawable.import_material_xml_24dp), new ChargingListActions(this, 3));
		UnitUtils.setMenuItemIcon(item, true, false, null);

		final MenuItem mi = MenuItemBuilder.addDeleteAllItem(this, menu, new ChargingListActions(this, 6));
		UnitUtils.setMenuItemIcon(mi, true, false, DrawableUtils.getMenuIcon(ctx, R.drawable.delete_forever_material_xml_24dp));
		// The delete-forever icon goes into setMenuItemIcon and is also set directly on the item.
		mi.setIcon(DrawableUtils.getMenuIcon(ctx, R.drawable.delete_forever_material_xml_24dp));

		item = MenuItemBuilder.addIconItem(this, menu, getString(R.string.help), DrawableUtils.getMenuIcon(ctx, R.drawable.help_circle_outline_material_xml_24dp), new ChargingListActions(this, 1));
		UnitUtils.setMenuItemIcon(item, false, false, null);
		// Returning true makes Android display the menu.
		return true;

	}

	@Override
	public final void onDestroy() {
		try {
			// Removes the observer registered in onCreate so the holder keeps no reference to this
			// destroyed activity.
			viewModel.getValue().removeObservers(this);
		} catch (final Throwable th) {
			// dispatched here if this activity was never fully created because an exception was thrown during
			// onCreate()
		}
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The flag is cleared before loading, so later resumes do not reload again unless
		// something sets "charging.update" anew.
		if (((ConcurrentHashMap) UpdateFlags.getInstance().flags).containsKey("charging.update")) {
			UpdateFlags.getInstance().clear("charging.update");
			loadChargings();
		}
	}
}
