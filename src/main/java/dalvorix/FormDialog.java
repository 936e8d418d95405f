/*
 * Wraps an AppCompat AlertDialog.Builder so a dialog is set up by chained calls and then built
 * with create.
 */
package dalvorix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog builder of the app's dialogs: title, icon, content view and buttons, where the close
 * button is the positive one.
 */
public class FormDialog {

    public final AlertDialog.Builder builder;

    public FormDialog(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    /**
     * theme is handed to the builder as the dialog's theme resource.
     */
    public FormDialog(Context context, int theme) {
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public FormDialog setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public FormDialog setIcon(Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    public FormDialog setView(View view) {
        builder.setView(view);
        return this;
    }

    public FormDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public FormDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * This fills the builder's positive slot, so whichever of this and setPositiveButton is called
     * last wins. It takes text rather than a resource id.
     */
    public FormDialog setCloseButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Builds the dialog from the settings so far without showing it.
     */
    public Dialog create() {
        return builder.create();
    }
}
