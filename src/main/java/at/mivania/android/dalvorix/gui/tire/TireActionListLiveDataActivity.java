/*
 * Lists stored tire actions from the LiveData of a TireViewModel. onCreate returns early unless
 * FormFactory.isReady passes. Otherwise it gets the view model, builds a table or chart
 * controller, registers it with the Clock, observes the data and triggers the first load.
 * reloadTires submits a LoadTask stamped with the current Clock time to the app executor. It is
 * called from refresh, from onCreate when no data is loaded yet, and from onResume when the
 * "tire.update" flag is set. Each row's context menu offers edit and remove, and the options menu
 * sends add, print, export, import, clear and help to TireMenuHandler with different codes.
 */
package at.mivania.android.dalvorix.gui.tire;

import android.content.Context;
import android.content.res.Configuration;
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

import dalvorix.ActivityRunnable;
import dalvorix.ActivityRunnableFactory;
import dalvorix.BackgroundTask;
import dalvorix.ScreenActivity;
import dalvorix.Clock;
import dalvorix.ViewController;
import dalvorix.ContextUtils;
import dalvorix.LoadTask;
import dalvorix.ClickHandler2;
import dalvorix.ContextUnwrapper;
import dalvorix.AndroidContext;
import dalvorix.DrawableUtils;
import dalvorix.FormFactory;
import dalvorix.Exporter;
import dalvorix.UpdateFlags;
import dalvorix.DateFormats;
import dalvorix.UnitUtils;
import dalvorix.ChartViewController;
import dalvorix.Refreshable;
import dalvorix.FuelDatabase;
import dalvorix.ScreenCallback;
import dalvorix.ListDataOwner;
import dalvorix.ExpenseObserver;
import dalvorix.ExpenseRemoveAction;
import dalvorix.VehicleRecord;
import dalvorix.Preconditions2;
import dalvorix.ScreenUtils;
import dalvorix.MenuItemBuilder;
import dalvorix.TableViewController;
import androidx.lifecycle.viewmodel.CreationExtras;
import dalvorix.TireViewModel;
import dalvorix.TireMenuHandler;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModelProvider;
import dalvorix.ModelProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity which shows all saved tire actions.
 */
public final class TireActionListLiveDataActivity extends ScreenActivity
        implements Refreshable, ListDataOwner {

    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_MODE;

    public ViewController pageHelper = null;
    public TireViewModel tireViewModel = null;

    /**
     * Two Exporter helpers bound to this activity, one built with ActivityRunnable code 4 and one
     * with ActivityRunnableFactory code 6.
     */
    public final Exporter addMenuHelper = new Exporter(this,
            new ActivityRunnable(this, 4));
    public final Exporter listMenuHelper = new Exporter(this,
            new ActivityRunnableFactory(this, 6));

    static {
        DEFAULT_MODE = 0;
    }


    {
        // Instance initializers run after the ScreenActivity("tl") constructor returns, so that
        // constructor still sees the earlier value of listMode.
        listMode = true;
    }


    /**
     * Initializes a new instance.
     */
    public TireActionListLiveDataActivity() {
        super("tl");
    }


    /**
     * Loading runs on the app executor rather than on the calling thread. The time comes from the
     * shared Clock, so it matches the controller registered with that Clock.
     */
    public final void reloadTires() {
        final TireViewModel tireViewModel = this.tireViewModel;
        final long time = Clock.getInstance().now();
        DalvoRixApp.getInstance().executor.submit(new LoadTask(tireViewModel, time, 5));
    }


    @Override
    public final ViewController getViewController() {
        return pageHelper;
    }


    @Override
    public final void refresh() {
        reloadTires();
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here leaves pageHelper and tireViewModel null, so getViewController returns
        // null and onDestroy's observer removal fails silently.
        if (!FormFactory.isReady(this)) {
            return;
        }

        final ViewModelStore store = getViewModelStore();
        final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        final CreationExtras extras = getDefaultViewModelCreationExtras();
        Preconditions2.checkNotNull("factory", factory);
        final ModelProvider provider = new ModelProvider(store, factory, extras);
        final KClass modelClass = Reflection.getOrCreateKotlinClass(TireViewModel.class);
        final String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the same "DefaultKey:" plus qualified-name form as the default lookup, so
        // the store keeps one TireViewModel across recreation.
        tireViewModel = (TireViewModel) provider.get(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

        final FrameLayout coordinatorLayout = new FrameLayout(this);
        final Context context = ContextUnwrapper.unwrap(this);
        if (context instanceof AndroidContext) {
            this.pageHelper = new TableViewController(this, coordinatorLayout);
        } else {
            this.pageHelper = new ChartViewController(this, coordinatorLayout);
        }

        pageHelper.layoutId = R.raw.tire;
        pageHelper.setHandler(new ClickHandler2(6, new TireMenuHandler(this, 6), this));

        // The controller is cleared only when the screen is not in landscape.
        if (ScreenUtils.getOrientation(this) != Configuration.ORIENTATION_LANDSCAPE) {
            pageHelper.clear();
        }

        FuelDatabase.THE_INSTANCE.populateVehicles(pageHelper, false);
        this.setContentView(pageHelper.getView());
        Clock.getInstance().register(this.pageHelper);

        pageHelper.setCallback(0, new ScreenCallback(11, this));

        tireViewModel.getData().observe(this, new ExpenseObserver(this, 7));

        // The first load runs only when the LiveData is still empty, so rotation keeps already
        // loaded rows.
        if (tireViewModel.getData().getValue() == null) {
            this.reloadTires();
        }

        finishSetup();
    }


    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v,
                                          final ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            // If menuInfo is not an AdapterContextMenuInfo, or no tire has this id, the exception
            // is swallowed and the menu keeps only the items added by super.
            final long id = ((AdapterView.AdapterContextMenuInfo) menuInfo).id;
            final VehicleRecord item = FuelDatabase.THE_INSTANCE.getTire(id);

            // This formatted timestamp is both the menu header and the label handed to the remove
            // confirmation.
            final String headerTitle = DateFormats.format(UnitUtils.getDateTimeFormat(),
                    item.timestamp);
            menu.setHeaderTitle(headerTitle);

            // edit tire action
            MenuItemBuilder.addContextItem(this, menu, R.string.editTireAction, -1,
                    new BackgroundTask(9, this, item));

            // remove tire action
            MenuItemBuilder.addRemoveItem(this, menu, R.string.removeTireAction,
                    new ExpenseRemoveAction(this, id, 4), headerTitle);
        } catch (Exception ignore) {
        }
    }


    /**
     * Called when the options menu should be created.
     *
     * @param menu The application's menu.
     * @return Always <code>true</code>.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final Context context = ContextUtils.getThemedContext(this);

        // add tire action
        final Drawable addIcon = ScreenActivity.getAddIcon(context);
        // Uses handler code 6, the same code as the TireMenuHandler inside the list's click
        // handler.
        final MenuItem addItem = MenuItemBuilder.addItem(this, menu, this.getString(R.string.addTireAction), addIcon, new TireMenuHandler(this, 6));
        UnitUtils.setMenuItemIcon(addItem, true, false, null);

        // print view action
        Drawable printIcon = DrawableUtils.getDrawable(context, R.drawable.printer_material_xml_24dp);
        final MenuItem printItem = MenuItemBuilder.addItem(this, menu, this.getString(R.string.print),
                printIcon, new TireMenuHandler(this, 3));
        UnitUtils.setMenuItemIcon(printItem, true, false, null);

        // export action
        Drawable exportIcon = DrawableUtils.getDrawable(context, R.drawable.export_material_xml_24dp);
        final MenuItem exportItem = MenuItemBuilder.addItem(this, menu,
                this.getString(R.string.exportTireActions), exportIcon, new TireMenuHandler(this, 4));
        UnitUtils.setMenuItemIcon(exportItem, true, false, null);

        // import action
        Drawable importIcon = DrawableUtils
                .getDrawable(context, R.drawable.import_material_xml_24dp);
        final MenuItem importItem = MenuItemBuilder.addItem(this, menu,
                this.getString(R.string.importTireActions), importIcon, new TireMenuHandler(this, 5));
        UnitUtils.setMenuItemIcon(importItem, true, false, null);

        // clear database action
        final MenuItem clearItem = MenuItemBuilder.addClearItem(this, menu, new TireMenuHandler(this, 0));
        UnitUtils.setMenuItemIcon(clearItem, true, false,
                DrawableUtils.getDrawable(context, R.drawable.delete_forever_material_xml_24dp));
        // Sets the same delete icon again, directly on the item, after the helper call above.
        clearItem.setIcon(DrawableUtils.getDrawable(context, R.drawable.delete_forever_material_xml_24dp));

        // show help action
        final Drawable helpIcon = DrawableUtils
                .getDrawable(context, R.drawable.help_circle_outline_material_xml_24dp);
        final MenuItem helpItem = MenuItemBuilder.addItem(this, menu,
                this.getString(R.string.help), helpIcon, new TireMenuHandler(this, 1));
        UnitUtils.setMenuItemIcon(helpItem, false, false, null);

        return true;
    }


    @Override
    public final void onDestroy() {
        try {
            tireViewModel.getData().removeObservers(this);
        } catch (Throwable ignore) {
        }
        super.onDestroy();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the flag before reloading means one update triggers one reload, however many
        // resumes follow.
        if (((ConcurrentHashMap) UpdateFlags.getInstance().flags).containsKey("tire.update")) {
            UpdateFlags.getInstance().clear("tire.update");
            reloadTires();
        }
    }
}
