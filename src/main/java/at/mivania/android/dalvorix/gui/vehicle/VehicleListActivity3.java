/*
 * Shows the stored vehicles as a swipeable list and saves their display order. loadVehicleList
 * reads every vehicle from FuelDatabase, sorts them, and turns each one into a list item. Each
 * item's icon is the vehicle's saved picture or, failing that, the icon for its type. The swipe
 * callback gets the very ArrayList held in the vehicles field, so onPause writes whatever order
 * that list has by then into AliasMap.positions and the preferences, then refreshes the widgets.
 */
package at.mivania.android.dalvorix.gui.vehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import dalvorix.AliasMap;
import dalvorix.ItemClickHandler;
import dalvorix.FieldKind;
import dalvorix.ScreenActivity;
import dalvorix.BaseActivity;
import dalvorix.ContextUtils;
import dalvorix.ActionItem;
import dalvorix.DrawableUtils;
import dalvorix.ListHolder;
import dalvorix.ChartHolder;
import dalvorix.UnitUtils;
import dalvorix.SwipeHelper;
import dalvorix.DeferredAction;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.MenuItemBuilder;
import dalvorix.VehicleSwipeCallback;
import dalvorix.AppPreferences;
import dalvorix.VehicleListCallable;
import dalvorix.VehicleComparator;
import dalvorix.DialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class VehicleListActivity3 extends BaseActivity {

    public static final int INITIAL_INDEX = 0;

    public ArrayList vehicles;

    public VehicleListActivity3() {
        super(false, false, false);
    }

    /**
     * Sets the content view, so it runs after the base activity exists; onCreate calls it first.
     * The AliasMap singleton handed to the comparator is the same object whose positions onPause
     * rewrites.
     */
    public final void loadVehicleList() {
        this.vehicles = FuelDatabase.THE_INSTANCE.getAllVehicles();

        AliasMap aliasMap = AliasMap.getInstance();

        ArrayList vehicles = this.vehicles;

        Collections.sort(vehicles, new VehicleComparator(0, aliasMap));

        ListHolder holder = new ListHolder(this, false);

        RecyclerView listView = holder.recyclerView;

        holder.focusable = false;

        int i = 0;

        for (ArrayList list = this.vehicles; i < list.size(); ++i) {

            NameValuePair vehicle = (NameValuePair) list.get(i);

            long vehicleId = vehicle.id;

            String vehicleName = vehicle.name;

            Drawable drawable = null;

            try {
                // Any failure while opening or decoding leaves drawable null. For example, if
                // decodeStream cannot read the file it returns null, setDensity then throws, and
                // the catch falls back to the type icon.
                File imageFile = DialogUtils.getImageFile(vehicleId, this);

                if (imageFile.exists()) {
                    try (FileInputStream fileInputStream = new FileInputStream(imageFile)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                        // Marking the bitmap as 640 dpi makes BitmapDrawable scale it by screen
                        // density over 640, so a 512 px picture is drawn at 256 px on a 320 dpi
                        // screen.
                        bitmap.setDensity(DisplayMetrics.DENSITY_XXXHIGH);
                        drawable = new BitmapDrawable(getResources(), bitmap);
                    }
                }
            } catch(Exception e) {
                // no usable image: the vehicle type icon is shown instead
                drawable = null;
            }
            FieldKind vehicleType = vehicle.type;
            if(drawable==null) {
                // The icon table is indexed by enum ordinal, so iconIds needs an entry for each
                // FieldKind constant.
                drawable = DrawableUtils.getDrawable(this, FieldKind.iconIds[vehicleType.ordinal()]);
            }
            ((List)holder.items).add(new ActionItem(vehicleId, vehicleName, "", drawable));
        }

        // refresh runs once all items are in, so the adapter has the full list before the view is
        // shown.
        holder.refresh();
        setContentView(listView);

        // The callback holds this.vehicles itself, not a copy, so any reordering it applies to
        // that list is what onPause later saves.
        VehicleSwipeCallback callback = new VehicleSwipeCallback(holder.adapter, this.vehicles, this);
        new SwipeHelper(callback).attachToRecyclerView(listView);
        holder.setOnItemClickListener(new ItemClickHandler(2, this));
        initToolbar();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadVehicleList();
        initToolbar();
        // Set at creation, so the caller gets 16386 unless a later call sets another result.
        setResult(16386);

        // Only with no vehicle stored, and no "VehicleFragment" already present (as after a
        // restore), is a DeferredAction posted, one second later.
        if(FuelDatabase.THE_INSTANCE.countVehicles()<1) {

            if (this.getSupportFragmentManager().findFragmentByTag("VehicleFragment") == null) {
                handler.postDelayed(new DeferredAction(10, this), 1000);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        Context context = ContextUtils.getThemedContext(this);
        UnitUtils.setMenuItemIcon(MenuItemBuilder.add(context, menu,
                this.getString(R.string.addVehicle),
                ScreenActivity.getAddIcon(context),
                new VehicleListCallable(this, 1)), true, true, null);

        UnitUtils.setMenuItemIcon(MenuItemBuilder.add(context, menu,
                this.getString(R.string.help),
                DrawableUtils.getIcon(context, R.drawable.help_circle_outline_material_xml_24dp),
                new VehicleListCallable(this, 0)), false, false, null);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.vehicles != null) {

            AliasMap aliasMap = AliasMap.getInstance();

            ArrayList prefixes = this.vehicles;

            HashMap map = (HashMap) aliasMap.positions;

            if (prefixes != null) {
                // Clearing first keeps ids no longer in the list from holding old positions.
                // Example: list [id 7, id 3] gives {7→0, 3→1}.
                map.clear();
                int i = 0;

                for(int pos = 0; i<prefixes.size(); ++i, ++pos) {
                    NameValuePair vehicle = (NameValuePair) prefixes.get(i);
                    map.put(vehicle.id, pos);
                }
            }

            ChartHolder editor = AppPreferences.getInstance();
            HashMap map2 = (HashMap) aliasMap.positions;

            for (Long key : (Set<Long>) map2.keySet()) {
                Integer pos = (Integer) map2.get(key);

                // Produces keys such as "pos.0.vehicle" holding the vehicle id; Locale.US keeps
                // the digits ASCII whatever the device locale.
                editor.putLong(String.format(Locale.US, "pos.%d.vehicle", pos), key);
            }

            editor.save();

            // Widgets are updated only after the new order is saved.
            DalvoRixApp.updateWidgets();
        }
    }
}
