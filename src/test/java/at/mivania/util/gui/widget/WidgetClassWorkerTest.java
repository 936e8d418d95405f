/*
 * Tests the periodic widget refresh that is queued as unique work named after Rfdb1WidgetProvider.
 * With no widget placed, the work ends CANCELLED. After a vehicle is saved, widget id 5 is bound
 * to the provider and the widgets are registered again, the work is ENQUEUED and the widget's
 * title shows the vehicle name. await polls both WorkManager and the widget host until the wanted
 * state is reached.
 */
package at.mivania.util.gui.widget;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.Rfdb1WidgetProvider;
import dalvorix.AppUtils;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The periodic widget refresh that the app's start schedules (DalvoRixApp.onCreate), and the same
 * scheduling call as at a later start once a widget is placed.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetClassWorkerTest {
    private static final String WORK = Rfdb1WidgetProvider.class.getName();

    /** Runs the main looper until the refresh work reaches the state or the widget shows the title. */
    private static WorkInfo.State await(final Context context, final WorkInfo.State wanted, final int widgetId, final String title) throws Exception {
        // A one-element array lets the lambda store the last state it saw, so that state can be
        // returned after the wait.
        final WorkInfo.State[] state = {null};
        Screens.until(() -> {
            try {
                final List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK).get();
                // The last WorkInfo belongs to the latest enqueue under the unique name. An empty
                // list gives a null state, which never equals a wanted state.
                state[0] = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            } catch (final Exception e) {
                // The lambda cannot throw the checked exceptions of Future.get, so they are
                // rethrown as AssertionError.
                throw new AssertionError(e);
            }
            // A negative widgetId skips the widget check, so only the work state is awaited.
            final android.view.View view = widgetId < 0 ? null : shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
            return state[0] == wanted && (widgetId < 0 || view != null && title.contentEquals(((TextView) view.findViewById(R.id.grid_title)).getText()));
        });
        return state[0];
    }

    @Test
    public void workerCancelsItselfWithoutWidgetAndUpdatesAPlacedOne() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The app start has already queued the work, and with no widget bound the worker cancels
        // itself.
        assertEquals(WorkInfo.State.CANCELLED, await(context, WorkInfo.State.CANCELLED, -1, null));

        // The saved vehicle's name, Gamma, is the text the widget title is expected to show.
        FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(0, "Gamma", FieldKind.CAR));
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Binding id 5 makes AppWidgetManager report a placed widget before registerWidgets
        // schedules the work again.
        shadowOf(manager).bindAppWidgetId(5, new ComponentName(context, Rfdb1WidgetProvider.class));
        AppUtils.registerWidgets(context, Collections.singletonList(Rfdb1WidgetProvider.class));
        assertEquals(WorkInfo.State.ENQUEUED, await(context, WorkInfo.State.ENQUEUED, 5, "Gamma"));
        assertEquals("Gamma", ((TextView) shadowOf(manager).getViewFor(5).findViewById(R.id.grid_title)).getText().toString());
    }
}
