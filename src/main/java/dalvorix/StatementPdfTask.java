/*
 * Background task that builds a StatementDocument for a MonthlyStatementActivity2 from the filter,
 * date range and statement id set on its fields. It then looks up a name for the document and
 * prints the result as a PDF. The activity is held weakly: if it is gone before doInBackground, no
 * document is built, and if it is gone before onPostExecute, nothing is shown.
 */
package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.statement.MonthlyStatementActivity2;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class StatementPdfTask extends BackgroundTask5 {
    public final WeakReference activityRef;
    /**
     * filter, fromDate, toDate and statementId are read in doInBackground and must be set before
     * the task runs.
     */
    public EntryCategory filter;
    public Calendar fromDate;
    public String monthName = "";
    public long statementId;
    public Calendar toDate;

    public StatementPdfTask(MonthlyStatementActivity2 activity) {
        this.activityRef = new WeakReference(activity);
        addCallback(new TaskCallback(27, this));
    }

    @Override // dalvorix.BackgroundTask5
    public final Object doInBackground() {
        MonthlyStatementActivity2 activity = (MonthlyStatementActivity2) this.activityRef.get();
        StatementDocument document = null;
        if (activity != null) {
            document = new StatementDocument(activity);
            EntryCategory category = this.filter;
            Calendar from = this.fromDate;
            Calendar to = this.toDate;
            long id = this.statementId;
            MonthlyStatementActivity2.createStatement(activity, category, from, to, id).writeTo(document);
        }
        try {
            FuelDatabase _db = FuelDatabase.THE_INSTANCE;
            long j = this.statementId;
            // statementId is passed to getVehicleName, and the result labels the header and the
            // file name.
            this.monthName = _db.getVehicleName(j);
        } catch (Exception unused) {
            // The name only labels the document; it stays empty when the lookup fails.
        }
        return document;
    }

    @Override // dalvorix.BackgroundTask5
    public final void onPostExecute(TaskResult result) {
        Activity activity = (Activity) this.activityRef.get();
        if (activity == null) {
            return;
        }
        // A result carrying an error is shown in a dialog, and nothing is printed.
        if (result.hasError()) {
            DialogUtils.showError(activity, result.error);
            return;
        }
        StatementDocument statement = (StatementDocument) result.value;
        // A null document, from an activity lost during doInBackground, prints nothing.
        if (statement != null) {
            TablePrintAdapter printAdapter = new TablePrintAdapter(activity, statement);
            printAdapter.showPageNumbers = true;
            printAdapter.headerText = ProtoUtil.concat(activity.getString(R.string.statement), " ", this.monthName);
            // The file name is the statement string, an underscore, monthName passed through
            // DrawableUtils.fileName, and .pdf.
            printAdapter.outputFileName = activity.getString(R.string.statement) + "_" + DrawableUtils.fileName(this.monthName) + ".pdf";
            printAdapter.print(activity.getString(R.string.statement) + " " + this.monthName, false);
        }
    }
}
