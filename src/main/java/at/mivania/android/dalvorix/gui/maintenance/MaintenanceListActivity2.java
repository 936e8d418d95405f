/*
 * Lists maintenance records in a RecyclerView held by a ListHolder and fills it asynchronously
 * through LoadMaintenancesCallable, both on creation and on every restart. On creation it also
 * counts the rows of the maintenance table directly and shows a hint toast when the table is
 * empty. A context menu on an item offers edit and remove through MaintenanceMenuCallback, and the
 * options menu offers add, clear and help through MaintenanceActionCallable. Each action is told
 * apart by the integer code passed to its callback.
 */
package at.mivania.android.dalvorix.gui.maintenance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.R;

import dalvorix.ItemAdapter;
import dalvorix.ItemClickHandler;
import dalvorix.ContextUtils;
import dalvorix.DrawableUtils;
import dalvorix.FormFactory;
import dalvorix.ListHolder;
import dalvorix.MaintenanceActionCallable;
import dalvorix.MaintenanceAdapter;
import dalvorix.MaintenanceMenuCallback;
import dalvorix.LoadMaintenancesCallable;
import dalvorix.UnitUtils;
import dalvorix.ToastHelper;
import dalvorix.SwipeHelper;
import dalvorix.FuelDatabase;
import dalvorix.ScreenActivity;
import dalvorix.ScreenUtils;
import dalvorix.MenuItemBuilder;
import dalvorix.Maintenance;
import dalvorix.ClientProvider2;

public final class MaintenanceListActivity2 extends dalvorix.ScreenActivity {

  public static final int defaultMode = 0;

  public ListHolder list = null;

  public MaintenanceListActivity2() {
    super("ml");
  }

  public final void loadMaintenances() {
    // The callable runs through ClientProvider2.execute with an empty argument array, so rows
    // arrive after this method returns.
    ClientProvider2.execute(new LoadMaintenancesCallable(this), new Void[0]);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When FormFactory.isAllowed is false, onCreate returns before any view is built and without
    // calling completeSetup.
    if (!FormFactory.isAllowed(this)) {
      return;
    }

    displayMode = 3;

    final FrameLayout core = new FrameLayout(this);

    list = new ListHolder(this, true);
    list.withHeader = true;
    list.fullWidth = true;
    list.useSwipe = false;

    // Landscape (orientation 2) lays the list out in two columns.
    if (ScreenUtils.getOrientation(this) == 2) {
      list.setColumns(2);
    }

    list.setOnItemClickListener(new ItemClickHandler(1, this));

    core.addView(list.recyclerView);

    setContentView(core);

    final ItemAdapter adapter = list.adapter;

    final MaintenanceAdapter maintenanceAdapter = new MaintenanceAdapter(this, adapter);

    // The swipe helper wraps a MaintenanceAdapter built on the list's own adapter and attaches to
    // the same recycler view, so it must come after the list exists.
    new SwipeHelper(maintenanceAdapter).attachToRecyclerView(list.recyclerView);

    // The load runs asynchronously, while the count query below runs synchronously on the calling
    // thread.
    loadMaintenances();

    final SQLiteDatabase db = FuelDatabase.THE_INSTANCE.dbHelper.getReadableDatabase();

    int entries = 0;
    {
      String tableName = "maintenance";
      // COUNT gives a single row; if moveToFirst fails, entries stays 0 and the toast is shown,
      // and finally closes the cursor even if getInt throws.
      final Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM " + tableName, null);
      try {
        if (cursor.moveToFirst())
          entries = cursor.getInt(0);
      }
      finally {
        cursor.close();
      }
    }

    // no maintenance in database?
    if (entries < 1)
      ToastHelper.show(this, R.string.addMaintenanceByTouchingTheMenuButton);

    completeSetup();
  }

  @Override
  public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    if (menuInfo == null)
      return;

    // The row id of the chosen adapter item is used for the lookup and for both menu callbacks.
    long id = ((AdapterView.AdapterContextMenuInfo)menuInfo).id;

    // The header is the maintenance name, or the id as text when the lookup returns null (id 42
    // gives "42"); if the lookup throws, title stays "" and no header is set.
    String title = "";
    try {
      final Maintenance maintenance = FuelDatabase.THE_INSTANCE.getMaintenance(id);
      if (maintenance != null) {
        title = maintenance.name;
      }
      else {
        title = "" + id;
      }

      menu.setHeaderTitle(title);
    }
    catch (final Exception ignored) {
    }

    // The third callback argument, 0 for edit and 1 for remove, selects the action; the remove
    // item also shows the title as its subtitle.
    MenuItemBuilder.addItem(this, menu, R.string.editMaintenance, -1,
      new MaintenanceMenuCallback(this, id, 0));
    MenuItemBuilder.addItemWithSubtitle(this, menu, R.string.removeMaintenance,
      new MaintenanceMenuCallback(this, id, 1), title);
  }

  @Override
  public final boolean onCreateOptionsMenu(final Menu menu) {
    final Context unwrappedContext = ContextUtils.unwrap(this);

    {
      // The add, clear and help items use action codes 3, 0 and 2.
      final MenuItem add = MenuItemBuilder.addIconItem(this, menu, getString(R.string.addMaintenance),
        getAddIcon(unwrappedContext), new MaintenanceActionCallable(this, 3));

      UnitUtils.setMenuItemIcon(add, true, true, null);
    }

    final MenuItem miclear = MenuItemBuilder.addAction(this, menu, new MaintenanceActionCallable(this, 0));
    UnitUtils.setMenuItemIcon(miclear, true, false, DrawableUtils.getDrawable(unwrappedContext,
      R.drawable.delete_forever_material_xml_24dp));
    miclear.setIcon(DrawableUtils.getDrawable(unwrappedContext, R.drawable.delete_forever_material_xml_24dp));

    final MenuItem mihelp = MenuItemBuilder.addIconItem(this, menu, getString(R.string.help),
      DrawableUtils.getDrawable(unwrappedContext, R.drawable.help_circle_outline_material_xml_24dp),
      new MaintenanceActionCallable(this, 2));
    UnitUtils.setMenuItemIcon(mihelp, false, false, null);

    // Returning true makes the menu show.
    return true;
  }

  @Override
  public final void onRestart() {
    // The list is reloaded on each restart, so changes made on other screens appear when the user
    // comes back.
    loadMaintenances();
    super.onRestart();
  }

}
