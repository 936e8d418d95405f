/*
 * Expense list for the selected vehicle, backed by an ExpenseViewModel. reloadExpenses is the
 * single load path. It submits an ExpenseLoadTask on the app's executor with the view model,
 * vehicle id and row limit, and the view model's expenses LiveData is observed by an
 * ExpenseObserver. Loads are triggered by refresh, by onCreate when the LiveData has no value yet,
 * and by onResume when the "expense.update" flag is set. The flag is cleared before reloading.
 * Rows get a context menu to edit, remove or copy an expense. The options menu offers add, print,
 * export, import, delete and help actions. The observer is removed in onDestroy.
 */
package at.mivania.android.dalvorix.gui.expense;

import android.content.Context;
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
import dalvorix.AppPreferences;
import dalvorix.BackgroundTask4;
import dalvorix.ChartViewController;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import dalvorix.ClickHandler2;
import dalvorix.Clock;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import dalvorix.DialogBuilderFactory;
import dalvorix.DrawableUtils;
import dalvorix.ExpenseCopyAction;
import dalvorix.ExpenseEditAction;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseLoadTask;
import dalvorix.ExpenseMenuAction;
import dalvorix.ExpenseObserver;
import dalvorix.ExpenseRemoveAction;
import dalvorix.ExpenseViewModel;
import dalvorix.Exporter;
import dalvorix.FormFactory;
import dalvorix.FuelDatabase;
import dalvorix.ListDataOwner;
import dalvorix.MenuItemBuilder;
import dalvorix.Refreshable;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.TableViewController;
import dalvorix.UnitUtils;
import dalvorix.UpdateFlags;
import dalvorix.ViewController;
import dalvorix.VisibilityListener2;

import java.util.concurrent.ConcurrentHashMap;

public final class ExpenseListLiveDataActivity extends ScreenActivity implements Refreshable, ListDataOwner
{
    public static final int DEFAULT_MODE;
    public ViewController viewController = null;
    public ExpenseViewModel expenseViewModel = null;
    /**
     * Column headings in display order. The fifth entry is an empty string, and the strings are
     * read from the app when the activity is constructed.
     */
    public final String[] columnTitles = new String[] { DalvoRixApp.getInstance().getString(R.string.date), DalvoRixApp.getInstance().getString(R.string.type), DalvoRixApp.getInstance().getString(R.string.name), DalvoRixApp.getInstance().getString(R.string.amount), "", DalvoRixApp.getInstance().getString(R.string.mileage), DalvoRixApp.getInstance().getString(R.string.note) };

    public final Exporter menuAddAction = new Exporter(this, new ActivityRunnable(this, 2));
    public final Exporter menuImportAction = new Exporter(this, new ActivityRunnableFactory(this, 2));

    static
    {
        DEFAULT_MODE = 0;
    }

    public ExpenseListLiveDataActivity()
    {
        super("el");
        // Set in the constructor so the base class knows this screen contributes options.
        this.hasOptionsMenu = true;
    }

    public final void reloadExpenses()
    {
        // Passes 0 when the table line limit is switched off, and the configured limit otherwise.
        final int limit = AppPreferences.getInstance().isTableLineUseLimit() ? AppPreferences.getInstance().getTableLineLimit() : 0;
        final ExpenseViewModel viewModel = expenseViewModel;
        final long vehicleId = Clock.getInstance().getSelectedVehicleId();
        // The task runs on the shared executor rather than the calling thread. It receives the
        // view model whose expenses LiveData onCreate observes.
        DalvoRixApp.getInstance().executor.submit(new ExpenseLoadTask(viewModel, vehicleId, limit));
    }

    @Override
    public final ViewController getViewController()
    {
        return viewController;
    }

    @Override
    public final void refresh()
    {
        reloadExpenses();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (!FormFactory.isSupported(this))
        {
            return;
        }

        final ViewModelStore store = getViewModelStore();
        final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        final CreationExtras extras = getDefaultViewModelCreationExtras();
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        // Builds the same key androidx uses by default ("DefaultKey:" plus the qualified class
        // name). A null name, as for local or anonymous classes, throws the same
        // IllegalArgumentException androidx does.
        final KClass classInfo = Reflection.getOrCreateKotlinClass(ExpenseViewModel.class);
        final String className = classInfo.getQualifiedName();
        if (className == null)
        {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Keyed in this activity's ViewModelStore, so the same view model and its loaded list are
        // returned after a configuration change.
        expenseViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), ExpenseViewModel.class);
        final FrameLayout view = new FrameLayout(this);
        viewController = (ContextUnwrapper.unwrap(this) instanceof AndroidContext ? new TableViewController(this, view) : new ChartViewController(this, view));
        viewController.layoutRes = R.raw.expense;

        // Row clicks go through ClickHandler2 with an ExpenseMenuAction of code 1, the same code
        // the add menu item uses.
        viewController.setClickHandler(new ClickHandler2(6, new ExpenseMenuAction(this, 1), this));

        if (viewController instanceof TableViewController)
        {
            ((TableViewController)viewController).visibilityListeners.add(new VisibilityListener2(this, 0));
        }

        // The controller is hidden unless the screen type is 2.
        if (DialogBuilderFactory.getScreenType(this) != 2)
        {
            viewController.hide();
        }
        FuelDatabase.THE_INSTANCE.populateVehicles(viewController, false);
        setContentView(viewController.getView());
        Clock.getInstance().bind(viewController);
        viewController.setCallback(0, new ScreenCallback(4, this));
        // The observer is tied to this activity's lifecycle.
        expenseViewModel.getExpenses().observe(this, new ExpenseObserver(this, 2));
        // force new load
        if (expenseViewModel.getExpenses().getValue() == null)
        {
            reloadExpenses();
        }
        setupToolbar();
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        try
        {
            // If menuInfo is not an AdapterContextMenuInfo, or no expense exists for the id, the
            // exception is caught before any item is added, and only the base class's items
            // remain.
            final AdapterView.AdapterContextMenuInfo menuInfo2 = (AdapterView.AdapterContextMenuInfo)menuInfo;
            final long id = menuInfo2.id;
            final FuelDatabase database = FuelDatabase.THE_INSTANCE;
            final ExpenseEntry expense = database.getExpense(id);
            menu.setHeaderTitle(expense.title);

            final ExpenseEditAction expenseEditAction = new ExpenseEditAction(this, expense, 0);
            MenuItemBuilder.addMenuItem(this, menu, R.string.editExpense, -1, expenseEditAction);

            final ExpenseRemoveAction expenseRemoveAction = new ExpenseRemoveAction(this, id, 2);
            // The remove item shows the expense title as its summary.
            MenuItemBuilder.addMenuItemWithSummary(this, menu, R.string.removeExpense, expenseRemoveAction, expense.title);
            final ExpenseCopyAction copyAction = new ExpenseCopyAction(this, v, expense, 7);
            // The copy action is wrapped in a BackgroundTask4 with code 9.
            final BackgroundTask4 ta = new BackgroundTask4(9, copyAction);
            MenuItemBuilder.addMenuItem(this, menu, R.string.copyExpense, -1, ta);
        }
        catch (final Exception ignore) {}
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {

        final Context context = ContextUtils.getThemedContext(this);
        final ExpenseMenuAction expenseAddAction = new ExpenseMenuAction(this, 1);
        final MenuItem addItem = MenuItemBuilder.addActionItem(this, menu, getString(R.string.addExpense), ScreenActivity.getAddIcon(context), expenseAddAction);
        UnitUtils.setMenuItemIcon(addItem, true, false, null);

        final MenuItem printItem = MenuItemBuilder.addActionItem(this, menu, getString(R.string.print), DrawableUtils.getDrawable(context, R.drawable.printer_material_xml_24dp), new ExpenseMenuAction(this, 3));
        UnitUtils.setMenuItemIcon(printItem, true, false, null);

        final MenuItem menuItem2 = MenuItemBuilder.addActionItem(this, menu, getString(R.string.exportExpenses), DrawableUtils.getDrawable(context, R.drawable.export_material_xml_24dp), new ExpenseMenuAction(this, 0));
        UnitUtils.setMenuItemIcon(menuItem2, true, false, null);
        final MenuItem menuItem3 = MenuItemBuilder.addActionItem(this, menu, getString(R.string.importExpenses), DrawableUtils.getDrawable(context, R.drawable.import_material_xml_24dp), new ExpenseMenuAction(this, 6));
        UnitUtils.setMenuItemIcon(menuItem3, true, false, null);

        final ExpenseMenuAction deleteExpensesAction = new ExpenseMenuAction(this, 5);
        // The delete action is added as an icon-only item. Its icon is set both through
        // setMenuItemIcon and directly.
        final MenuItem deleteItem = MenuItemBuilder.addIconItem(this, menu, deleteExpensesAction);
        UnitUtils.setMenuItemIcon(deleteItem, true, false, DrawableUtils.getDrawable(context, R.drawable.delete_forever_material_xml_24dp));
        deleteItem.setIcon(DrawableUtils.getDrawable(context, R.drawable.delete_forever_material_xml_24dp));

        final MenuItem menuItem5 = MenuItemBuilder.addActionItem(this, menu, getString(R.string.help), DrawableUtils.getDrawable(context, R.drawable.help_circle_outline_material_xml_24dp), new ExpenseMenuAction(this, 4));
        // Help is the only item passed false as the first flag.
        UnitUtils.setMenuItemIcon(menuItem5, false, false, null);
        return true;
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            // Wrapped in try because expenseViewModel is still null when onCreate returned early.
            expenseViewModel.getExpenses().removeObservers(this);
        }
        catch (final Throwable ignore) {}
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The flag is cleared before reloading so that it triggers a single reload.
        if (((ConcurrentHashMap)UpdateFlags.getInstance().flags).containsKey("expense.update"))
        {
            UpdateFlags.getInstance().clearFlag("expense.update");
            reloadExpenses();
        }
    }
}
