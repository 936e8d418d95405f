/*
 * Screen that lists AdBlue actions, backed by a lifecycle ViewModel whose state a loader fills on
 * the app executor and an ExpenseObserver watches. onCreate gets the LazyStateHolder from the
 * ViewModelProvider, picks a table or chart controller for a frame, registers it with the Clock,
 * and starts a load only when the state has no value yet, so a recreated screen reuses the
 * retained list. The options menu offers add, print, export, import, remove and help, each as a
 * MenuCommand with its own code, and long-pressing a row offers edit and remove. onResume reloads
 * when the adblue.update flag is set, clearing it first.
 */
package at.mivania.android.dalvorix.gui.adblue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import dalvorix.ActionListLoader;
import dalvorix.AdBlueActionListCsvExportTask;
import dalvorix.ActivityRunnableFactory;
import dalvorix.AndroidContext;
import dalvorix.BackgroundTask;
import dalvorix.ChartViewController;
import dalvorix.ClickHandler2;
import dalvorix.Clock;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import androidx.lifecycle.viewmodel.CreationExtras;
import dalvorix.DateFormats;
import dalvorix.DialogBuilderFactory;
import dalvorix.DrawableUtils;
import dalvorix.ExpenseObserver;
import dalvorix.ExpenseRemoveAction;
import dalvorix.Exporter;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.LazyStateHolder;
import dalvorix.ListDataOwner;
import dalvorix.MenuCommand;
import dalvorix.MenuItemBuilder;
import dalvorix.Refreshable;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.UpdateFlags;
import dalvorix.VehicleRecord;
import dalvorix.ViewController;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.concurrent.ConcurrentHashMap;

public final class AdBlueActionListLiveDataActivity extends ScreenActivity implements Refreshable, ListDataOwner {
    public static final int NO_FLAGS = 0;

    /**
     * Null until onCreate gets past the FormFactory check; getViewController returns it as is, so
     * it can return null if onCreate returned early.
     */
    public ViewController listScreen = null;
    /**
     * Retained across configuration changes by the ViewModelProvider; null if onCreate returned
     * early.
     */
    public LazyStateHolder viewModel = null;

    /**
     * Exporter for CSV export. The other one, below, is for the CSV import. Both are created in
     * the constructor so they exist before onCreate.
     */
    public final Exporter primaryLauncher;
    public final Exporter secondaryLauncher;

    public AdBlueActionListLiveDataActivity() {
        super("ol");  // $NON-NLS-1$
        DalvoRixApp.getInstance().getString(R.string.date);
        DalvoRixApp.getInstance().getString(R.string.type);
        DalvoRixApp.getInstance().getString(R.string.mileage);
        DalvoRixApp.getInstance().getString(R.string.quantity);
        DalvoRixApp.getInstance().getString(R.string.note);
        this.primaryLauncher = new Exporter(this, new AdBlueActionListCsvExportTask(this, 0));
        this.secondaryLauncher = new Exporter(this, new ActivityRunnableFactory(this, 0));
        this.resumeEnabled = true;
    }

    public final void reloadActionList() {
        final LazyStateHolder model = this.viewModel;
        // The time is taken from Clock on the calling thread and passed to the loader together
        // with the view model that the ExpenseObserver watches.
        final long now = Clock.getInstance().now();
        // Loading runs on the app's executor rather than the UI thread; this method returns at
        // once without a result.
        DalvoRixApp.getInstance().executor.submit(new ActionListLoader(model, now, 0));
    }

    @Override
    public final ViewController getViewController() {
        return this.listScreen;
    }

    @Override
    public final void refresh() {
        this.reloadActionList();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An early return leaves listScreen and viewModel null; the catch in onDestroy absorbs the
        // null viewModel.
        if(!FormFactory.isAvailable(this))
            return;
        final ViewModelStore owner = this.getViewModelStore();
        final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        final CreationExtras defaultExtras = this.getDefaultViewModelCreationExtras();
        final ViewModelProvider provider = new ViewModelProvider(owner, factory, defaultExtras);
        // The key is the DefaultKey prefix plus the qualified class name, the same key the default
        // ViewModelProvider.get(Class) uses, so the same instance comes back after a configuration
        // change.
        final KClass modelClass = Reflection.getOrCreateKotlinClass(LazyStateHolder.class);
        final String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        if(className == null)
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), LazyStateHolder.class);

        final ViewController table;
        final FrameLayout frame = new FrameLayout(this);

        // A TableViewController is used when the unwrapped context is an AndroidContext, otherwise
        // a ChartViewController; both draw into the same FrameLayout.
        if(ContextUnwrapper.unwrap(this) instanceof AndroidContext)
            table = new TableViewController(this, frame);
        else
            table = new ChartViewController(this, frame);

        table.rawResourceId = R.raw.adblue;
        final MenuCommand command = new MenuCommand(this, 6);
        // Click code 6 matches the MenuCommand code of the add item in the options menu.
        table.setClickHandler(new ClickHandler2(6, command, this));

        this.listScreen = table;
        // The layout is adjusted unless getScreenLayout reports 2.
        if(DialogBuilderFactory.getScreenLayout(this) != 2)
            this.listScreen.adjustLayout();

        // Vehicles are loaded into the controller before its view becomes the content.
        FuelDatabase.THE_INSTANCE.populateVehicles(this.listScreen, false);

        this.setContentView(this.listScreen.getView());

        // register screen for live updating
        Clock.getInstance().register(this.listScreen);

        this.listScreen.setListener(0, new ScreenCallback(0, this));

        // create observer
        final ExpenseObserver observer = new ExpenseObserver(this, 0);
        // With the activity as lifecycle owner, updates arrive only while it is started, and a new
        // observer is also given the current value once.
        this.viewModel.getState().observe(this, observer);

        // A null value means nothing was loaded for this ViewModel yet; after a rotation the
        // retained value is shown and no reload starts.
        if(this.viewModel.getState().getValue() == null)
            this.reloadActionList();

        this.setupActionBar();
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            // The cast, the lookup and the formatting all sit inside the try, so a menuInfo of
            // another type or a record that cannot be read leaves only what the superclass added.
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
            final long expenseId = info.id;
            final VehicleRecord expense = FuelDatabase.THE_INSTANCE.getAdblue(expenseId);
            final String expenseTitle = DateFormats.format(UnitUtils.getDateTimeFormat(), expense.timestamp);
            menu.setHeaderTitle(expenseTitle);
            // Edit passes the loaded record to BackgroundTask 1; remove gets only the id and shows
            // the formatted date as its title.
            MenuItemBuilder.addMenuItem(this, menu, R.string.editAdBlueAction, -1, new BackgroundTask(1, this, expense));
            MenuItemBuilder.addMenuItemWithTitle(this, menu, R.string.removeAdBlueAction, new ExpenseRemoveAction(this, expenseId, 0), expenseTitle);
        } catch(final Exception e) {
            // intentionally empty
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final Context context = ContextUtils.getContext(this);
        // add
        {
            final String title = this.getString(R.string.addAdBlueAction);
            final Drawable icon = ScreenActivity.getMenuIcon(context);
            final MenuCommand command = new MenuCommand(this, 6);
            final MenuItem item = MenuItemBuilder.buildMenuItem(this, menu, title, icon, command);
            UnitUtils.setMenuItemIcon(item, true, false, null);
        }
        // print
        {
            final String title = this.getString(R.string.print);
            final Drawable icon = DrawableUtils.getVectorDrawable(context, R.drawable.printer_material_xml_24dp);
            final MenuCommand command = new MenuCommand(this, 3);
            final MenuItem item = MenuItemBuilder.buildMenuItem(this, menu, title, icon, command);
            UnitUtils.setMenuItemIcon(item, true, false, null);
        }
        // export
        {
            final String title = this.getString(R.string.exportAdBlueActions);
            final Drawable icon = DrawableUtils.getVectorDrawable(context, R.drawable.export_material_xml_24dp);
            final MenuCommand command = new MenuCommand(this, 1);
            final MenuItem item = MenuItemBuilder.buildMenuItem(this, menu, title, icon, command);
            UnitUtils.setMenuItemIcon(item, true, false, null);
        }
        // import
        {
            final String title = this.getString(R.string.importAdBlueActions);
            final Drawable icon = DrawableUtils.getVectorDrawable(context, R.drawable.import_material_xml_24dp);
            final MenuCommand command = new MenuCommand(this, 0);
            final MenuItem item = MenuItemBuilder.buildMenuItem(this, menu, title, icon, command);
            UnitUtils.setMenuItemIcon(item, true, false, null);
        }
        // remove
        {
            final MenuCommand command = new MenuCommand(this, 4);
            // The remove item has no title argument; its icon is set both through setMenuItemIcon
            // and directly with setIcon.
            final MenuItem item = MenuItemBuilder.addMenuAction(this, menu, command);
            UnitUtils.setMenuItemIcon(item, true, false, DrawableUtils.getVectorDrawable(context, R.drawable.delete_forever_material_xml_24dp));
            item.setIcon(DrawableUtils.getVectorDrawable(context, R.drawable.delete_forever_material_xml_24dp));
        }
        // show help
        {
            final String title = this.getString(R.string.help);
            final Drawable icon = DrawableUtils.getVectorDrawable(context, R.drawable.help_circle_outline_material_xml_24dp);
            final MenuCommand command = new MenuCommand(this, 5);
            final MenuItem item = MenuItemBuilder.buildMenuItem(this, menu, title, icon, command);
            // Help is the only item given false as the first flag of setMenuItemIcon.
            UnitUtils.setMenuItemIcon(item, false, false, null);
        }

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public final void onDestroy() {
        try {
            // Any failure, including a null viewModel after an early return from onCreate, is
            // swallowed so that super.onDestroy still runs.
            this.viewModel.getState().removeObservers(this);
        } catch(final Throwable t) {
            // intentionally empty
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The store is cast to ConcurrentHashMap for the key check; the flag is cleared before the
        // reload, so one set flag causes one reload.
        if(((ConcurrentHashMap)UpdateFlags.getInstance().store).containsKey("adblue.update")) { // $NON-NLS-1$
            UpdateFlags.getInstance().clearFlag("adblue.update"); // $NON-NLS-1$
            this.reloadActionList();
        }
    }
}
