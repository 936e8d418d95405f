/*
 * Lists oil records in a table or chart controller, with a context menu per row for editing or
 * removing and an options menu for add, print, export, import, a delete-forever item and help.
 * Records are held in an OilActionViewModel taken from the activity's ViewModelStore.
 * loadOilActions submits a LoadTask to the app executor, and onCreate observes the view model's
 * data with an ExpenseObserver. A reload happens on first creation when the model is empty, on
 * refresh(), and on resume when the "oil.update" flag is set. onDestroy detaches the observer.
 */
package at.mivania.android.dalvorix.gui.oil;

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

import dalvorix.ActivityRunnable;
import dalvorix.ActivityRunnableFactory;
import dalvorix.AndroidContext;
import dalvorix.BackgroundTask;
import dalvorix.ModelProvider;
import dalvorix.ChartViewController;
import dalvorix.ClickHandler2;
import dalvorix.Clock;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import dalvorix.DateFormats;
import dalvorix.DialogBuilderFactory;
import dalvorix.DrawableUtils;
import dalvorix.ExpenseObserver;
import dalvorix.ExpenseRemoveAction;
import dalvorix.Exporter;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.ListDataOwner;
import dalvorix.LoadTask;
import dalvorix.MenuItemBuilder;
import dalvorix.OilActionViewModel;
import dalvorix.OilMenuAction;
import dalvorix.ReflectionFactory;
import dalvorix.Refreshable;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.UpdateFlags;
import dalvorix.VehicleRecord;
import dalvorix.ViewController;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KClass;

public final class OilActionListLiveDataActivity extends ScreenActivity
		implements Refreshable, ListDataOwner {

	/**
	 * Null until onCreate, and stays null if FormFactory.isSupported rejects the activity, because
	 * onCreate returns early.
	 */
	public ViewController listView = null;
	public OilActionViewModel viewModel = null;

	/**
	 * Exporter holders built in the constructor, one for the context menu and one for the options
	 * menu, each with its own runnable.
	 */
	public final Exporter contextMenuHolder;
	public final Exporter optionsMenuHolder;

	public OilActionListLiveDataActivity() {
		super("ol");

		DalvoRixApp.getInstance().getString(R.string.date);
		DalvoRixApp.getInstance().getString(R.string.type);
		DalvoRixApp.getInstance().getString(R.string.mileage);
		DalvoRixApp.getInstance().getString(R.string.quantity);
		DalvoRixApp.getInstance().getString(R.string.note);

		contextMenuHolder = new Exporter(this, new ActivityRunnable(this, 3));
		optionsMenuHolder = new Exporter(this,
				new ActivityRunnableFactory(this, 4));

		this.usesViewModel = true;
	}

	/**
	 * Hands the view model and the clock's current time to a LoadTask on the shared executor and
	 * returns at once. It depends on viewModel having been set in onCreate.
	 */
	public final void loadOilActions() {
		OilActionViewModel viewModel = this.viewModel;
		long now = Clock.getInstance().now();
		DalvoRixApp.getInstance().executor.submit(new LoadTask(viewModel, now, 3));
	}

	@Override
	public final ViewController getViewController() {
		return this.listView;
	}

	@Override
	public final void refresh() {
		loadOilActions();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returning here leaves listView and viewModel null. Later callbacks such as onDestroy
		// have to tolerate that.
		if (!FormFactory.isSupported(this))
			return;

		// Mirrors androidx ViewModelProvider.get: the key is the default-key prefix plus the
		// qualified class name. The store therefore hands back the same instance after a
		// configuration change.
		ModelProvider provider = new ModelProvider(getViewModelStore(),
				getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
		KClass key = ReflectionFactory.keyOf(OilActionViewModel.class);
		String name = key.getQualifiedName();
		// A KClass has no qualified name for local or anonymous classes, and no key can be formed
		// from such a class.
		if (name == null)
			throw new IllegalArgumentException(
					"Local and anonymous classes can not be ViewModels");
		this.viewModel = (OilActionViewModel) provider.get(key,
				"androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));

		FrameLayout view = new FrameLayout(this);
		ViewController l;

		// A TableViewController is used when the unwrapped context is an AndroidContext. Any other
		// context gets a ChartViewController.
		if (ContextUtils.unwrap(this) instanceof AndroidContext) {
			TableViewController listDisplay = new TableViewController(this,
					view);
			l = listDisplay;
		} else {
			ChartViewController viewController = new ChartViewController(this, view);
			l = viewController;
		}
		this.listView = l;
		listView.rawResId = R.raw.oil;

		this.listView.setClickHandler(
				new ClickHandler2(6, new OilMenuAction(this, 0), this));

		int parameter = DialogBuilderFactory.getOrientation(this);

		// The list view is refreshed immediately only when the reported orientation is not
		// landscape.
		if (parameter != Configuration.ORIENTATION_LANDSCAPE)
			listView.refresh();

		FuelDatabase.THE_INSTANCE.populateVehicles(listView, false);

		setContentView(listView.getView());

		// Registers the list view with the shared Clock.
		Clock.getInstance().register(listView);

		listView.setCallback(0, new ScreenCallback(9, this));

		// The observer is attached before the emptiness check. LiveData delivers a value already
		// held to a new active observer, so data kept across recreation is shown without another
		// load.
		viewModel.getData().observe(this, new ExpenseObserver(this, 5));
		// loads only when the view model holds no data yet
		if (viewModel.getData().getValue() == null)
			this.loadOilActions();

		// finishSetup runs last, after content and observers are in place.
		finishSetup();
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu,
			final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// Builds the row menu from the record whose id the adapter reports. Any exception, such as
		// a cast failure or a missing record, is swallowed and leaves only the items added by
		// super.
		try {
			long recordId = ((AdapterView.AdapterContextMenuInfo) menuInfo).id;
			VehicleRecord record = FuelDatabase.THE_INSTANCE
					.getOil(recordId);

			// The formatted date-time becomes the header and is also passed to the remove item as
			// its title.
			String title = DateFormats.format(UnitUtils.getDateTimeFormat(),
					record.timestamp);
			menu.setHeaderTitle(title);

			BackgroundTask task2 = new BackgroundTask(6, this, record);
			MenuItemBuilder.addContextItem(this, menu,
					R.string.editOilAction, -1, task2);

			ExpenseRemoveAction task = new ExpenseRemoveAction(this, recordId,
					3);
			MenuItemBuilder.addContextItemWithTitle(this, menu,
					R.string.removeOilAction, task, title);

		} catch (Exception e) {
			// - do nothing -
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Adds six items, one OilMenuAction each. Returning true makes Android show the menu.
		Context context = ContextUnwrapper.unwrap(this);

		MenuItem m;

		m = MenuItemBuilder.addOptionItem(this, menu,
				getString(R.string.addOilAction), ScreenActivity.getNewIcon(context),
				new OilMenuAction(this, 0));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItem(this, menu, getString(R.string.print),
				DrawableUtils.loadDrawable(context,
						R.drawable.printer_material_xml_24dp),
				new OilMenuAction(this, 3));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItem(this, menu,
				getString(R.string.exportOilActions),
				DrawableUtils.loadDrawable(context,
						R.drawable.export_material_xml_24dp),
				new OilMenuAction(this, 4));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItem(this, menu,
				getString(R.string.importOilActions),
				DrawableUtils.loadDrawable(context,
						R.drawable.import_material_xml_24dp),
				new OilMenuAction(this, 1));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItemNoIcon(this, menu,
				new OilMenuAction(this, 6));
		UnitUtils.setMenuItemIcon(m, true, false, DrawableUtils
				.loadDrawable(context, R.drawable.delete_forever_material_xml_24dp));
		m.setIcon(
				DrawableUtils.loadDrawable(context, R.drawable.delete_forever_material_xml_24dp));

		m = MenuItemBuilder.addOptionItem(this, menu, getString(R.string.help),
				DrawableUtils.loadDrawable(context,
						R.drawable.help_circle_outline_material_xml_24dp),
				new OilMenuAction(this, 5));
		UnitUtils.setMenuItemIcon(m, false, false, null);

		return true;
	}

	@Override
	public final void onDestroy() {
		try {
			// Throwable is caught so that a null viewModel, left by an early return in onCreate,
			// cannot stop super.onDestroy from running.
			viewModel.getData().removeObservers(this);
		} catch (Throwable e) {

		}
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The flag is cleared before the reload, so one set flag triggers exactly one reload.
		ConcurrentHashMap flags = (ConcurrentHashMap) UpdateFlags.getInstance().flags;
		if (flags.containsKey("oil.update")) {
			UpdateFlags.getInstance().clear("oil.update");
			loadOilActions();
		}
	}

	public static final int initialMode = 0;
}
