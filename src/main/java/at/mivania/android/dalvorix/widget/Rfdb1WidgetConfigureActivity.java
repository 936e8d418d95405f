/*
 * Lets the user pick a vehicle and two text sizes for one home-screen widget instance and stores
 * them per widget id. onCreate builds a form whose vehicle spinner is filled from the same sorted
 * list kept in configForm.listener, so a spinner index equals a list index. onStart preselects
 * values saved earlier in the "widget.<id>" preferences. saveWidgetSettings writes them back,
 * redraws the widget through Rfdb1WidgetProvider and finishes with the widget id as result.
 */
package at.mivania.android.dalvorix.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.Rfdb1WidgetProvider;

import dalvorix.AliasMap;
import dalvorix.SpinnerField;
import dalvorix.DisplayUtils;
import dalvorix.AdAdapter;
import dalvorix.TextItem;
import dalvorix.FormLayout;
import dalvorix.DrawableUtils;
import dalvorix.FormFactory;
import dalvorix.FormModel;
import dalvorix.ActivityAction;
import dalvorix.AttrStrings;
import dalvorix.FuelDatabase;
import dalvorix.GeoUtils2;
import dalvorix.SizedDrawable;
import dalvorix.FuelWrapper;
import dalvorix.BaseActivity;
import dalvorix.NameValuePair;
import dalvorix.VehicleComparator;
import dalvorix.LogoDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class Rfdb1WidgetConfigureActivity extends BaseActivity {

    /**
     * Holds the form model in adapter and the sorted vehicle list in listener; it stays null until
     * buildForm, which onCreate runs before onStart reads it.
     */
    public AdAdapter configForm = null;

    public Rfdb1WidgetConfigureActivity() {
        super(true, false, false);
    }
 
    /**
     * Ends configuration. When storeSettings is false, nothing is written, but the widget is still
     * drawn and RESULT_OK is returned. The result carries the widget id, which the app widget
     * host expects back from a configure activity. Without extras, the id stays -1.
     */
    public static void saveWidgetSettings(Rfdb1WidgetConfigureActivity activity, boolean storeSettings) {
        Bundle extras = activity.getIntent().getExtras();
        int appWidgetId = -1;
        if (extras != null) {
            // With extras but no id entry, the id is INVALID_APPWIDGET_ID, which is 0, and
            // settings then go under "widget.0".
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if(storeSettings) {

            AdAdapter adapter = activity.configForm;
            FormModel model = (FormModel) adapter.adapter;
            NameValuePair field = (NameValuePair) ((SpinnerField) model.getField("cbVehicle")).getSelectedValue();
            // No selection, as when no vehicle exists, skips every write, yet the widgets are
            // still updated below.
            if(field!=null) {
                SharedPreferences.Editor editor = DalvoRixApp.getInstance().getSharedPreferences(String.format(Locale.ENGLISH, "widget.%d", appWidgetId), Context.MODE_PRIVATE).edit();
                editor.putLong("vehicleId", field.id);
                // Spinner values turn back into ints through their string form; Integer.parseInt
                // throws NumberFormatException on non-numeric text.
                editor.putInt("contentTextSize", Integer.parseInt(((SpinnerField) model.getField("cbTextSize")).getSelectedValue().toString()));
                editor.putInt("titleTextSize", Integer.parseInt(((SpinnerField) model.getField("cbTextSize2")).getSelectedValue().toString()));
                // commit writes synchronously, so the values are stored before the widget is
                // redrawn below.
                editor.commit();
            }
            // A failure while refreshing all widgets is ignored, so this widget is still drawn and
            // the activity still finishes.
            try{DalvoRixApp.updateWidgets();}catch(Exception e){}
        }
        // Drawing just this id directly gives the newly placed widget its content at once.
        new Rfdb1WidgetProvider().onUpdate(activity,
                AppWidgetManager.getInstance(activity), new int[] {appWidgetId});

        Intent data = new Intent();
        data.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * Called in place of super.onCreate: the theme is applied first because it must be set before
     * the base activity creates its views.
     */
    public final void buildForm(Bundle savedInstanceState) {
        GeoUtils2.applyTheme(this, false, false);
        super.onCreate(savedInstanceState);

        AdAdapter formData = new AdAdapter();

        formData.listener = new ArrayList();

        // This list replaces the empty one set just above and is sorted in place, so the spinner
        // array taken later with toArray has the same order as formData.listener.
        ArrayList vehicles = FuelDatabase.THE_INSTANCE.getAllVehicles();

        formData.listener = vehicles;

        AliasMap aliasMap = AliasMap.getInstance();

        Collections.sort(vehicles, new VehicleComparator(0, aliasMap));

        FormModel form = FormFactory.getInstance()
                .newForm(this, false)
                .label(R.string.vehicle)
                .spinner("cbVehicle", ((ArrayList) formData.listener).toArray())
                .nextRow()
                .label(R.string.textSize)
                .spinner("cbTextSize", AdAdapter.textSizes)
                .unit("sp")
                .nextRow()
                .label(R.string.titleTextSizeAbbr)
                .spinner("cbTextSize2", AdAdapter.extendedTextSizes)
                .unit("sp");

        // With no vehicles, a red hint is added two rows down with a column span of 2; the vehicle
        // spinner then has nothing selected, which saveWidgetSettings treats as nothing to store.
        if (((ArrayList) formData.listener).isEmpty()) {
            form.nextRow().nextRow();
            TextItem errorView = new TextItem(this, getString(R.string.addAtLeastOneVehicle));
            errorView.textView.setTextColor(Color.RED);
            form.add(errorView, 3);
            form.setColumnSpan(2);
        }

        AttrStrings.apply(form);

        formData.adapter = form;

        // Set only once the form is complete, since onStart and saveWidgetSettings both read the
        // model from here.
        configForm = formData;

        ActivityAction action = new ActivityAction(9, this);

        FuelWrapper wrapper = new FuelWrapper(2, this);

        FormLayout layout = new FormLayout(this, null, action, wrapper);

        setContentView(layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // buildForm calls super.onCreate itself, so this method must not call it again.
        buildForm(savedInstanceState);
        Drawable drawable = DrawableUtils.getDrawable(this, R.mipmap.ic_launcher_rfdb_round);
        // The logo is 42 dp square. The margin is 16 dp, e.g. 32 px at density 2, which gives a 16
        // px start content inset and a 32 px title start margin.
        float width = DisplayUtils.dpToPx(this, 42);
        float height = DisplayUtils.dpToPx(this, 42);
        LogoDrawable layerDrawable = new LogoDrawable(this, drawable, 0);
        SizedDrawable scaledDrawable = layerDrawable;
        scaledDrawable.width = width;
        scaledDrawable.height = height;
        Toolbar toolbar = this.toolbar;
        toolbar.setLogo(scaledDrawable);
        int margin = Math.round(DisplayUtils.dpToPx(this, 16));
        toolbar.setContentInsetsRelative(margin>>1,0);
        toolbar.setTitleMarginStart(margin);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        String action = intent.getAction();
        // The id is only taken from a configure intent with extras; Bundle.getInt without a
        // default yields 0 when the key is missing.
        Integer widgetId = null;
        if (action!=null && action.equals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)) {
            Bundle extras = intent.getExtras();

            if (extras != null) {

                try {
                    widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                } catch (Exception e) {
                }
            }
        }
        Integer vehicleIndex;
        AdAdapter adapter = configForm;
        FormModel model = (FormModel) adapter.adapter;
        if(widgetId!=null){
            SharedPreferences prefs = DalvoRixApp.getInstance().getSharedPreferences(String.format(Locale.ENGLISH, "widget.%d", widgetId), Context.MODE_PRIVATE);
            prefs.edit();
            long vehicleId = -1L;
            // getLong throws ClassCastException when an int is stored, so the int read is tried
            // next; if both fail, -1 remains and no vehicle is preselected.
            if(prefs.contains("vehicleId")) {
                // older versions may have stored the id as an int
                try {vehicleId = prefs.getLong("vehicleId", -1L);}
                catch(Exception e){try {vehicleId = prefs.getInt("vehicleId", (int) -1L);}catch(Exception ee){}}
            }
            if(vehicleId!=-1L){
                int pos = 0;
                // The position in the sorted list is the spinner index because both come from one
                // list; an id no longer present leaves the spinner's default selection.
                for(Object ov: (ArrayList) adapter.listener) {
                    NameValuePair vehicle = (NameValuePair) ov;
                    if(vehicle.id==vehicleId){
                        ((SpinnerField) model.getField("cbVehicle")).selectIndex(pos);
                        break;
                    }
                    pos++;
                }
            }

            int prefTextSize = 13;
            try {prefTextSize = prefs.getInt("contentTextSize", 13);}
            catch(Exception e){try {prefTextSize = (int) prefs.getLong("contentTextSize", 13);}catch(Exception ee){}}

            // Content size defaults to 13 when not stored, read as int first and as long on a type
            // mismatch, like the vehicle id.
            AdAdapter.applyTextSize(model, prefTextSize);

            int prefTextSize2 = 15;
            try {prefTextSize2 = prefs.getInt("titleTextSize", 15);}
            catch(Exception e){try {prefTextSize2 = (int) prefs.getLong("titleTextSize", 15);}catch(Exception ee){}}

            // The stored title size is clamped between the first and eleventh entries of
            // extendedTextSizes, and its offset from the first entry becomes the index, which
            // matches a spinner whose entries rise by one. If the first entry were 10, a stored 15
            // would select index 5.
            int sIndex2 = Math.max(AdAdapter.extendedTextSizes[0], Math.min(AdAdapter.extendedTextSizes[10], prefTextSize2));

            ((SpinnerField) model.getField("cbTextSize2")).selectIndex(sIndex2-AdAdapter.extendedTextSizes[0]);
        }else {
            vehicleIndex = widgetId == null ? null : Rfdb1WidgetProvider.findWidgetIndex(DalvoRixApp.getInstance(), widgetId);
            if (vehicleIndex!=null) {
                ((SpinnerField) model.getField("cbVehicle")).selectIndex(vehicleIndex);
            }
            // Without a configure intent carrying an id, only the content size is set, to 13.
            AdAdapter.applyTextSize(model, 13);
        }
    }
}
