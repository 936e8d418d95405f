/*
 * Wraps the records read from one CSV import, together with a kind that picks a row of one table
 * giving the handler index and the texts for each import step. validate refuses an empty list,
 * getConfirmationMessage asks with the record count, and createTask builds a batch database task
 * that writes the records through the chosen handler.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.List;

/**
 * The entries of an imported CSV file of a list screen. Kinds: 0 chargings, 1 expenses,
 * 2 tires, 3 AdBlue refills, 4 oil.
 */
public final class RecordSet implements ImportTaskInterface {
    /** MultiFunctionHandler index, result text, title, "none found" text, question, per kind. */
    private static final int[][] KINDS = {
            {6, R.string.importedXofYChargingsToDb, R.string.importChargings, R.string.noChargingsFound,
                    R.string.reallyImportXChargingsFromCsvFile},
            {10, R.string.importedXofYExpensesToDb, R.string.importExpenses, R.string.noExpensesFound,
                    R.string.reallyImportXExpensesFromCsvFile},
            {22, R.string.importedXofYTireActionsToDb, R.string.importTireActions, R.string.noTireActionsFound,
                    R.string.reallyImportXTireActionsFromCsvFile},
            {0, R.string.importedXofYAdBlueActionsToDb, R.string.importAdBlueActions, R.string.noAdBlueActionsFound,
                    R.string.reallyImportXAdBlueActionsFromCsvFile},
            {20, R.string.importedXofYOilActionsToDb, R.string.importOilActions, R.string.noOilActionsFound,
                    R.string.reallyImportXOilActionsFromCsvFile},
    };

    public final List records;
    public final int kind;

    public RecordSet(List records, int kind) {
        this.records = records;
        this.kind = kind;
    }

    @Override
    public final void checkConsent(Context context) {
        FuelUtils2.handleConsent(this, context);
    }

    @Override
    public final BackgroundTask5 createTask(Context context) {
        // A kind outside 0 to 4 throws ArrayIndexOutOfBoundsException here; kind 2, for example,
        // picks handler 22 and the tire-action texts.
        int[] k = KINDS[this.kind];
        return new BatchDbTask(context, this.records, new MultiFunctionHandler(k[0]), k[1], k[2], true);
    }

    @Override
    public final Object getData() {
        return this.records;
    }

    /** Throws with the "none found" text when there is nothing to import. */
    @Override
    public final boolean validate() {
        if (this.records.isEmpty()) {
            // The message is the kind's localized "none found" text.
            throw new IllegalStateException(DalvoRixApp.getInstance().getString(KINDS[this.kind][3]));
        }
        return true;
    }

    @Override
    public final String getConfirmationMessage() {
        // The record count fills the question's format argument, so 12 oil records ask about
        // importing 12 oil actions.
        return DalvoRixApp.getInstance().getString(KINDS[this.kind][4], this.records.size());
    }
}
