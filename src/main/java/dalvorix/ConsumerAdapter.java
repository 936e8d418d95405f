/*
 * Consumes a value with an action picked by the kind number given at construction, and casts the
 * two constructor objects differently for each kind. Kind 0 takes window insets and sets
 * horizontal padding on a view model's content view. Every other kind builds an empty tire record
 * from a form's date and hands it to a tire editor.
 */
package dalvorix;

import android.app.Activity;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import androidx.core.view.WindowInsetsCompat;

/**
 * kind 0 pads the content view from window insets; any other kind (the tire form's vehicle
 * spinner) shows the tire positions of the chosen vehicle.
 */
public final class ConsumerAdapter implements ValueConsumer {

  public final Object firstArg;
  public final Object secondArg;

  public final int kind;

  public ConsumerAdapter(int i, Object firstArg, Object secondArg) {
    this.kind = i;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final void accept(Object o) {
    // The casts of firstArg, secondArg and the accepted value depend on kind, so a mismatched
    // pairing fails here with ClassCastException.
    switch (kind) {
      case 0:
        ViewModel primary = (ViewModel) firstArg;
        Activity activity = (Activity) secondArg;
        WindowInsets2 windowInsets2 = (WindowInsets2) o;
        boolean edgeToEdgeEnforced = StringBuilderUtils.isEdgeToEdgeEnforced(activity);
        boolean shouldDrawEdgeToEdge = false;
        // Edge-to-edge counts only when the activity is an EdgeToEdgeHost, its edgeToEdgeEnabled
        // flag is set and the platform enforces edge-to-edge; otherwise both paddings end up 0.
        if (activity instanceof EdgeToEdgeHost) {
          ((EdgeToEdgeActivity) ((EdgeToEdgeHost) activity)).getClass();
          shouldDrawEdgeToEdge = ((EdgeToEdgeActivity) ((EdgeToEdgeHost) activity)).edgeToEdgeEnabled
              && edgeToEdgeEnforced;
        }
        final View decorView = activity.getWindow().getDecorView();
        final WindowInsetsCompat insets = ViewInsetsUtils.getWindowInsetsCompat(decorView);
        final int leftPadding = insets.getInsets(519).left;
        final int extraLeft = insets.getInsets(128).left;
        final int extraLeftPadding = shouldDrawEdgeToEdge ? extraLeft : 0;
        final int rightPadding = insets.getInsets(519).right;
        final int extraRight = insets.getInsets(128).right;
        final int extraRightPadding = shouldDrawEdgeToEdge ? extraRight : 0;
        // Only the left and right insets of type mask 128 are applied, and top and bottom padding
        // are reset to 0.
        primary.contentView.setPadding(extraLeftPadding, 0, extraRightPadding, 0);
        return;
      default:
        TireEditor expenseSyncer = (TireEditor) firstArg;
        FormModel dialogBinder = (FormModel) secondArg;
        Long l = (Long) o;
        expenseSyncer.getClass();
        final long formDate = Preconditions2.getFormDate(dialogBinder);
        final long currentTimeMillis = System.currentTimeMillis();
        // The record gets a fixed odometer of 1.0, empty notes and no tire entries, with the
        // current clock as its second time value.
        final Double odometer = 1.0d;
        final String notes = "";
        final Map<TireEntry, JaTire> sets = Collections.emptyMap();
        final TireRecord record =
            new TireRecord(formDate, currentTimeMillis, odometer, notes, sets);
        expenseSyncer.submit(record, false);
    }
  }
}
