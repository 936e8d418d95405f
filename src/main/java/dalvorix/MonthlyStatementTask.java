/*
 * Builds a statement for one vehicle and date range in the background, then shows it in the
 * activity's statement view inside a zoomable container. The activity is held weakly. If it is
 * gone, doInBackground returns null and onPostExecute does nothing. Errors are shown in a dialog
 * instead of the statement.
 */
package dalvorix;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import at.mivania.android.dalvorix.gui.statement.MonthlyStatementActivity2;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class MonthlyStatementTask extends BackgroundTask5 {

    public final WeakReference activityRef;
    public final EntryCategory options;
    public final Calendar fromDate;
    public final Calendar toDate;
    public final long vehicleId;

    public MonthlyStatementTask(MonthlyStatementActivity2 monthlyStatementActivity, EntryCategory entryCategory, Calendar calendarFromDate, Calendar calendarToDate, long vehicleId) {
        this.options = entryCategory;
        this.fromDate = calendarFromDate;
        this.toDate = calendarToDate;
        this.vehicleId = vehicleId;
        this.activityRef = new WeakReference(monthlyStatementActivity);
    }

    @Override
    public final Object doInBackground() {
        MonthlyStatementActivity2 activity = (MonthlyStatementActivity2) activityRef.get();
        Object result = null;
        if (activity != null) {
            result = MonthlyStatementActivity2.createStatement(activity, this.options, this.fromDate, this.toDate, this.vehicleId);
        }
        return result;
    }

    @Override
    public final void onPostExecute(LoadResult result) {
        final MonthlyStatementActivity2 activity = (MonthlyStatementActivity2) this.activityRef.get();
        if (activity != null) {
            if (result.isError()) {
                DialogUtils.showError(activity, result.error);
            } else {
                // The report writes itself into this LinearSystem, whose content is then used as
                // the statement's view.
                final LinearSystem dialog = new LinearSystem(activity, false);
                ((ReportSection) result.value).writeTo(dialog);
                // 8 dp converted to pixels. For example, density 2.0 gives 16 px of padding on
                // each side.
                final int density = Math.round(activity.getResources().getDisplayMetrics().density * 8.0f);
                final ViewProvider layout = (ViewProvider) dialog.content;
                layout.getView().setPadding(density, density, density, density);

                // Runs before the old view is cleared and before the stored line height is read
                // below.
                activity.saveLineHeight();
                activity.statementView.clear();
                final ViewController statementView = activity.statementView;
                final SharedPreferences sharedPreferences = AppSettings.getInstance().prefs;
                // Defaults to 1.0 when the preference has never been stored.
                final float lineHeight = sharedPreferences.getFloat("statement.line.height", 1.0f);
                final View view = layout.getView();
                final ZoomHolder editor = new ZoomHolder(activity, 17);
                final ChartLayout chartLayout = editor.layout;
                // -2 is WRAP_CONTENT in both directions, so the statement keeps its natural size
                // inside the zoom layout.
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                chartLayout.addView(view, params);
                // Posted so the scroll runs after the view has been attached, not during this
                // call.
                view.post(new LayoutScrollRunnable(chartLayout, 0));
                view.addOnLayoutChangeListener(new LayoutChangeListener(chartLayout, view));
                editor.setLineHeight(lineHeight);
                // The activity keeps this editor as its line-height setting.
                activity.lineHeightSetting = editor;
                statementView.show(editor.scrollContainer);
            }
        }
    }
}
