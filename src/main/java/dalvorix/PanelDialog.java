package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog around a content panel: OK hands the panel's result over (commitCoordinates), which
 * closes the dialog through the handle when it succeeds; Cancel closes it.
 */
public abstract class PanelDialog {
    public final Context context;
    public final View content;
    public final String title;
    public final DialogHandle handle = new DialogHandle();

    public PanelDialog(final Context context, final View content, final String title, final Object unused) {
        this.context = context;
        this.content = content;
        this.title = title;
    }

    public abstract void commitCoordinates(DialogHandle ui);

    public AlertDialog show() {
        final ScrollView scroll = new ScrollView(context);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 8f));
        scroll.setPadding(padding, padding, padding, padding);
        scroll.addView(content);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(scroll)
            .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
        handle.dialog = dialog;
        dialog.show();
        // OK keeps the dialog open until the result is taken over
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> commitCoordinates(handle));
        return dialog;
    }
}
