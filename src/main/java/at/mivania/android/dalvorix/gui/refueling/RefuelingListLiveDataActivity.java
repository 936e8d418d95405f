/*
 * Lists refuelings in a table or chart controller backed by a RefuelingViewModel from the
 * activity's ViewModelStore. refresh submits a LoadTask to the app executor, and an
 * ExpenseObserver attached in onCreate watches the model's data. Each row's context menu offers
 * edit and remove through RefuelingContextAction. The options menu adds its own items and then
 * whatever the list controller contributes. onRestart re-registers the controller with the Clock.
 * onResume reloads when the "refueling.update" flag is set and re-attaches a listener to any
 * restored date picker.
 */
package at.mivania.android.dalvorix.gui.refueling;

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

import dalvorix.ActivityRunnableFactory;
import dalvorix.AndroidContext;
import dalvorix.ModelProvider;
import dalvorix.ChartViewController;
import dalvorix.ClickHandler2;
import dalvorix.Clock;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import dalvorix.DateFormats;
import dalvorix.DatePickedListener;

import com.google.android.material.datepicker.MaterialDatePicker;
import dalvorix.DialogBuilderFactory;
import dalvorix.DrawableUtils;
import dalvorix.ExpenseObserver;
import dalvorix.ExportTask2;
import dalvorix.Exporter;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.ListDataOwner;
import dalvorix.LoadTask;
import dalvorix.MenuItemBuilder;
import dalvorix.ReflectionFactory;
import dalvorix.Refreshable;
import dalvorix.Refueling;
import dalvorix.RefuelingContextAction;
import dalvorix.RefuelingMenuAction;
import dalvorix.RefuelingViewModel;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.UpdateFlags;
import dalvorix.ViewController;
import dalvorix.VisibilityListener2;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KClass;

public final class RefuelingListLiveDataActivity extends ScreenActivity
		implements Refreshable, ListDataOwner {

	/**
	 * Both stay null until onCreate, and they stay null for good if FormFactory.isSupported
	 * rejects the activity.
	 */
	public ViewController listView;
	public RefuelingViewModel viewModel;

	public final Exporter contextMenuHolder;
	public final Exporter optionsMenuHolder;

	public RefuelingListLiveDataActivity() {
		super("rl");

		this.listView = null;
		this.viewModel = null;

		// Exporter holders for the context and options menus, backed by an ExportTask2 and an
		// ActivityRunnableFactory respectively.
		contextMenuHolder = new Exporter(this, new ExportTask2(this));
		optionsMenuHolder = new Exporter(this,
				new ActivityRunnableFactory(this, 5));

		this.usesViewModel = true;
	}

	@Override
	public final ViewController getViewController() {
		return this.listView;
	}

	@Override
	public final void refresh() {
		// Submits the view model and the clock's current time as a LoadTask and returns at once.
		// It requires viewModel to have been set in onCreate.
		RefuelingViewModel viewModel = this.viewModel;
		long now = Clock.getInstance().now();
		DalvoRixApp.getInstance().executor.submit(new LoadTask(viewModel, now, 4));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!FormFactory.isSupported(this))
			return;

		// Builds the same default key androidx would use, so the existing RefuelingViewModel
		// survives a configuration change. Classes without a qualified name are rejected.
		ModelProvider provider = new ModelProvider(getViewModelStore(),
				getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
		KClass key = ReflectionFactory.keyOf(RefuelingViewModel.class);
		String name = key.getQualifiedName();
		if (name == null)
			throw new IllegalArgumentException(
					"Local and anonymous classes can not be ViewModels");
		this.viewModel = (RefuelingViewModel) provider.get(key,
				"androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));

		FrameLayout view = new FrameLayout(this);
		ViewController l;
		// A TableViewController is used when the unwrapped context is an AndroidContext, otherwise
		// a ChartViewController.
		if (ContextUtils.unwrap(this) instanceof AndroidContext) {
			TableViewController listDisplay = new TableViewController(this,
					view);
			l = listDisplay;
		} else {
			ChartViewController viewController = new ChartViewController(this,
					view);
			l = viewController;
		}
		this.listView = l;

		FuelDatabase.THE_INSTANCE.populateVehicles(this.listView, false);

		this.listView.rawResId = R.raw.acquire_refueling;

		this.listView.setClickHandler(
				new ClickHandler2(6, new RefuelingMenuAction(this, 0), this));

		// Only the table controller exposes visibilityListeners, so a chart controller gets no
		// VisibilityListener2.
		if (listView instanceof TableViewController) {
			TableViewController viewController = (TableViewController) listView;
			VisibilityListener2 l2 = new VisibilityListener2(this, 0);
			viewController.visibilityListeners.add(l2);
		}

		int parameter = DialogBuilderFactory.getOrientation(this);

		// The controller is refreshed immediately only when the reported orientation is not
		// landscape.
		if (parameter != Configuration.ORIENTATION_LANDSCAPE)
			listView.refresh();

		setContentView(listView.getView());

		// Registers the controller with the shared Clock. onRestart repeats this.
		Clock.getInstance().register(this.listView);
		this.listView.setCallback(0, new ScreenCallback(10, this));

		// The observer is attached before the check. A value already held in the view model is
		// delivered to it, and a reload is only triggered when the value is null.
		viewModel.getData().observe(this, new ExpenseObserver(this, 6));

		// loads only when the view model holds no data yet
		if (viewModel.getData().getValue() == null)
			this.refresh();

		// finishSetup runs after content, clock registration and observers are in place.
		finishSetup();

	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu,
			final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// Looks up the refueling by the adapter row id. Any failure, such as a wrong menuInfo type
		// or a missing record, is swallowed and leaves only the items added by super.
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

			Refueling record = FuelDatabase.THE_INSTANCE.getRefueling(info.id);

			// The formatted timestamp serves as the header and as the title passed to the remove
			// item.
			String title = DateFormats.format(UnitUtils.getDateTimeFormat(),
					record.timestamp);
			menu.setHeaderTitle(title);

			// Both items use RefuelingContextAction with the same row info and differ only in the
			// mode argument.
			RefuelingContextAction task2 = new RefuelingContextAction(this,
					info, 0);
			MenuItemBuilder.addContextItem(this, menu,
					R.string.editRefueling, -1, task2);

			RefuelingContextAction task = new RefuelingContextAction(this,
					info, 1);
			MenuItemBuilder.addContextItemWithTitle(this, menu,
					R.string.removeRefueling, task, title);

		} catch (Exception e) {
			// - do nothing -
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {

		Context context = ContextUnwrapper.unwrap(this);

		MenuItem m;

		m = MenuItemBuilder.addOptionItem(context, menu,
				getString(R.string.newRefueling), ScreenActivity.getNewIcon(context),
				new RefuelingMenuAction(this, 0));
		UnitUtils.setMenuItemIcon(m, false, false, null);

		m = MenuItemBuilder.addOptionItem(context, menu, getString(R.string.print),
				DrawableUtils.loadDrawable(context,
						R.drawable.printer_material_xml_24dp),
				new RefuelingMenuAction(this, 2));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItem(context, menu,
				getText(R.string.exportRefuelings),
				DrawableUtils.loadDrawable(context,
						R.drawable.export_material_xml_24dp),
				new RefuelingMenuAction(this, 5));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItem(context, menu,
				getText(R.string.importRefuelings),
				DrawableUtils.loadDrawable(context,
						R.drawable.import_material_xml_24dp),
				new RefuelingMenuAction(this, 1));
		UnitUtils.setMenuItemIcon(m, true, false, null);

		m = MenuItemBuilder.addOptionItemNoIcon(this, menu,
				new RefuelingMenuAction(this, 3));
		UnitUtils.setMenuItemIcon(m, true, false, DrawableUtils
				.loadDrawable(context, R.drawable.delete_forever_material_xml_24dp));
		m.setIcon(
				DrawableUtils.loadDrawable(context, R.drawable.delete_forever_material_xml_24dp));

		// listView is null when onCreate returned early, so the controller's extra items are only
		// added once it exists.
		if (this.listView != null)
			this.listView.addOptionsItems(menu);

		return true;
	}

	@Override
	public final void onDestroy() {
		try {
			// Throwable is caught so that a null viewModel cannot keep super.onDestroy from
			// running.
			viewModel.getData().removeObservers(this);
		} catch (Throwable e) {

		}
		super.onDestroy();
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		// Registers the controller with the Clock again on every restart.
		Clock.getInstance().register(this.listView);
	}

	@Override
	public final void onResume() {
		super.onResume();

		ConcurrentHashMap flags = (ConcurrentHashMap) UpdateFlags.getInstance().flags;
		boolean b = flags.containsKey("refueling.update");

		if (b) {
			// The flag is cleared before the reload, so one set flag causes one reload.
			UpdateFlags.getInstance().clear("refueling.update");

			refresh();
		}

		try {
			// re-attaches the listener to a date picker restored after recreation
			MaterialDatePicker fragment = (MaterialDatePicker) getSupportFragmentManager()
					.findFragmentByTag("MaterialDatePicker");
			if (fragment != null) {
				DatePickedListener l = new DatePickedListener(this);
				fragment.addOnPositiveButtonClickListener(l);
			}
		} catch (Exception e) {

		}

	}

	public static final int initialMode = 0;

}
