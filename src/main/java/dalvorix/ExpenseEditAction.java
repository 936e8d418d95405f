/*
 * Serializes an expense to a UTF-8 XML string and starts the new-expense screen with it under the
 * extra "expense". call does this for the held activity and entry; ExpenseCopyAction calls
 * createIntent directly.
 */
package dalvorix;

import android.app.Activity;
import android.content.Intent;

import at.mivania.android.dalvorix.gui.expense.NewExpenseActivity;

import org.w3c.dom.Document;

import java.util.concurrent.Callable;

/**
 * Opens the expense form for an expense (extra "expense": the entry as XML with its vehicle id).
 */
public final class ExpenseEditAction implements Callable<Object> {
    public final Activity activity;
    public final ExpenseEntry expense;
    public final int kind;

    public ExpenseEditAction(Activity activity, ExpenseEntry expense, int kind) {
        this.activity = activity;
        this.expense = expense;
        this.kind = kind;
    }

    public static Intent createIntent(Activity activity, ExpenseEntry expense) throws Exception {
        Document doc = XmlUtils.newDocument();
        // The entry element becomes the document's only root; a DOM document refuses a second root
        // element.
        doc.appendChild(expense.toXml(doc, true));
        Intent intent = new Intent(activity, NewExpenseActivity.class);
        intent.putExtra("expense", XmlUtils.toXmlString(doc, "UTF-8"));
        return intent;
    }

    @Override
    public Object call() throws Exception {
        // A failure while building the XML propagates to the caller of call, and no screen opens.
        this.activity.startActivity(createIntent(this.activity, this.expense));
        return null;
    }
}
