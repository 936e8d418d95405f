/*
 * Robolectric tests of the configuration screen of Rfdb1WidgetProvider's home screen widget. The
 * first test stores two vehicles with refuelings, binds widget id 7, starts the configure activity
 * for it, chooses the second vehicle and presses OK, then checks the stored choice, the activity
 * result and the texts of the drawn widget. The second test shows that the screen still finishes
 * when it is started without a widget id.
 */
package at.mivania.android.dalvorix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.Rfdb1WidgetProvider;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.FormLayout;
import dalvorix.NameValuePair;
import dalvorix.Refueling;
import dalvorix.UnitUtils;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Rfdb1WidgetTest {
    /**
     * Returns the first FormLayout found depth-first, the root included, or null when there is
     * none.
     */
    private static FormLayout form(final View view) {
        if (view instanceof FormLayout)
            return (FormLayout) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                final FormLayout found = form(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void configuringANewWidgetSavesTheChoiceAndDrawsTheVehicle() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        db.saveVehicle(new NameValuePair(0, "Alpha", FieldKind.CAR));
        final long v = db.saveVehicle(new NameValuePair(0, "Beta", FieldKind.CAR));
        // Both refuelings fall in last month, on its 3rd and 13th day; e.g. run in March, they are
        // dated February 3 and February 13, so the widget's month text is February.
        final GregorianCalendar month = new GregorianCalendar();
        month.add(GregorianCalendar.MONTH, -1);
        month.set(GregorianCalendar.DAY_OF_MONTH, 3);
        db.saveRefueling(new Refueling(v, month.getTimeInMillis(), 1000, 40, 60, "EUR", false, "", ""));
        month.add(GregorianCalendar.DAY_OF_MONTH, 10);
        db.saveRefueling(new Refueling(v, month.getTimeInMillis(), 1500, 30, 45, "EUR", false, "", ""));

        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The widget id must be bound to the provider before configuring, so the manager can draw
        // the widget for id 7.
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(context, Rfdb1WidgetProvider.class));
        final Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClassName(context, Rfdb1WidgetConfigureActivity.class.getName())
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        final Rfdb1WidgetConfigureActivity activity = Robolectric.buildActivity(Rfdb1WidgetConfigureActivity.class, configure).setup().get();
        int position = 0;
        // configForm.listener is used as the list of vehicles behind the spinner; the loop finds
        // Beta's index in it and throws once it runs past the end if v is missing.
        while (((NameValuePair) ((java.util.List<?>) activity.configForm.listener).get(position)).id != v)
            position++;
        ((dalvorix.SpinnerField) ((dalvorix.FormModel) activity.configForm.adapter).getField("cbVehicle")).selectIndex(position);
        form(activity.getWindow().getDecorView()).okButton.performClick();

        // The choice is kept in preferences named after the widget id, under vehicleId.
        assertEquals(v, context.getSharedPreferences("widget.7", 0).getLong("vehicleId", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final View widget = shadowOf(manager).getViewFor(7);
        assertEquals("Beta", ((TextView) widget.findViewById(R.id.grid_title)).getText().toString());
        assertEquals(UnitUtils.getDistanceLabel(), ((TextView) widget.findViewById(R.id.g0001)).getText().toString());
        assertEquals(UnitUtils.getVolumeLabel(), ((TextView) widget.findViewById(R.id.g0002)).getText().toString());
        assertEquals(UnitUtils.getDefaultCurrency(), ((TextView) widget.findViewById(R.id.g0003)).getText().toString());
        // The month name is formatted in the default locale, as the widget is expected to show it.
        assertEquals(new java.text.SimpleDateFormat("MMMM").format(month.getTime()),
            ((TextView) widget.findViewById(R.id.g0200)).getText().toString());
    }

    @Test
    public void configureActivityOpenedWithoutAWidgetIdStillEnds() throws Exception {
        final Rfdb1WidgetConfigureActivity activity = Robolectric.buildActivity(Rfdb1WidgetConfigureActivity.class).setup().get();
        form(activity.getWindow().getDecorView()).okButton.performClick();
        assertTrue(activity.isFinishing());
        // getIntExtra falls back to 0, so reading -1 shows that the result carries the extra, set
        // to -1, when no id was passed in.
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
