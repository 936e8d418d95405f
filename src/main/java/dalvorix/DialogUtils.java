/*
 * Builds AppCompat alert dialogs for messages, errors, info and yes/no questions. The question
 * dialog routes each answer through runAction, so callers may pass a Runnable, a Callable or null.
 * setButtonIcon and fitWindow adjust a dialog once it exists, and createNotification does the same
 * for a snackbar's text. The remaining methods are small path, context and registry helpers that
 * several names simply forward to.
 */
package dalvorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import at.mivania.android.dalvorix.R;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Message, error and confirmation dialogs, and a few helpers around them.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Runs a Runnable or a Callable; an exception of the latter is shown. */
    static void runAction(final Context context, final Object action) {
        // Any other object, null included, is ignored, so a missing callback is allowed.
        if (action instanceof Runnable)
            ((Runnable) action).run();
        else if (action instanceof Callable) {
            // Only a Callable's exception is caught and shown; a Runnable's exception reaches the
            // caller, and a Callable's result is discarded.
            try {
                ((Callable) action).call();
            } catch (final Exception e) {
                showError(context, e);
            }
        }
    }

    public static void showError(final Context context, final Throwable error) {
        // A null error shows an empty message; an error without a message shows its toString,
        // which then is just the class name.
        final String text = error == null ? "" : (error.getLocalizedMessage() != null
            ? error.getLocalizedMessage() : error.toString());
        new AlertDialog.Builder(context).setTitle(R.string.error).setMessage(text)
            .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(final Context context, final CharSequence message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(final Context context, final int messageId) {
        // getText keeps any styling of the string resource.
        showMessage(context, context.getText(messageId));
    }

    public static void showMessage(final Context context, final CharSequence message, final CharSequence title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A message whose OK button gets the given listener; onDismiss runs when it closes. */
    public static void showMessage(final Context context, final CharSequence message,
        final DialogInterface.OnClickListener okListener, final Runnable onDismiss) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
            .setPositiveButton(android.R.string.ok, okListener).create();
        // The listener runs on every way of closing, whether OK, back, a touch outside or
        // dismiss(), not only on OK.
        if (onDismiss != null)
            dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }

    public static void showInfo(final Context context, final CharSequence text, final CharSequence title) {
        new AlertDialog.Builder(context).setTitle(title).setIcon(DrawableUtils.getTinted(context,
            R.drawable.information_outline_material_xml_24dp)).setMessage(text)
            .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showDialog(final Context context, final DialogSpec spec) {
        showMessage(context, spec.message, spec.title);
    }

    /**
     * Asks a yes/no question. Yes runs onYes, No or cancelling runs onNo; each may be a Runnable,
     * a Callable or null.
     */
    public static AlertDialog showConfirmDialog(final Context context, final CharSequence question,
        final Object onYes, final Object onNo) {
        // Cancelling with back or a touch outside also runs onNo, so onNo can run without No being
        // pressed.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(question)
            .setPositiveButton(R.string.yes, (d, which) -> runAction(context, onYes))
            .setNegativeButton(R.string.no, (d, which) -> runAction(context, onNo))
            .setOnCancelListener(d -> runAction(context, onNo))
            .create();
        // The dialog is shown before the icons are set so that its buttons exist for getButton.
        dialog.show();
        setButtonIcon(dialog, DialogInterface.BUTTON_POSITIVE, DrawableUtils.getTinted(context,
            R.drawable.check_material_xml_24dp), context);
        setButtonIcon(dialog, DialogInterface.BUTTON_NEGATIVE, DrawableUtils.getTinted(context,
            R.drawable.close_material_xml_24dp), context);
        return dialog;
    }

    public static AlertDialog showConfirm(final Context context, final CharSequence question,
        final Object onYes, final Object onNo) {
        return showConfirmDialog(context, question, onYes, onNo);
    }

    public static AlertDialog confirm(final Context context, final CharSequence question,
        final Object onYes, final Object onNo) {
        return showConfirmDialog(context, question, onYes, onNo);
    }

    /** Puts an icon before the text of one of the dialog's buttons (DialogInterface.BUTTON_*). */
    public static void setButtonIcon(final Dialog dialog, final int which, final Drawable icon, final Context context) {
        if (dialog == null || icon == null)
            return;
        Button button = null;
        if (dialog instanceof AlertDialog) {
            // create() builds the views if they are not built yet, so getButton has a button to
            // return.
            dialog.create();
            button = ((AlertDialog) dialog).getButton(which);
        } else if (dialog instanceof android.app.AlertDialog) {
            dialog.create();
            button = ((android.app.AlertDialog) dialog).getButton(which);
        }
        // A dialog of another type, or one lacking the asked button, is left unchanged.
        if (button == null)
            return;
        // The icon is a 24 dp square, e.g. 48 px at density 2.0, with 4 dp (8 px there) of padding
        // before the text.
        final int size = Math.round(DisplayUtils.dpToPx(context, 24f));
        icon.setBounds(0, 0, size, size);
        // The relative start slot puts the icon on the right in right-to-left layouts.
        button.setCompoundDrawablesRelative(icon, null, null, null);
        button.setCompoundDrawablePadding(Math.round(DisplayUtils.dpToPx(context, 4f)));
    }

    public static void show(final Dialog dialog) {
        dialog.show();
    }

    /** Lets the dialog use the screen's width. */
    public static void fitWindow(final Dialog dialog) {
        final Window window = dialog.getWindow();
        // Without a window nothing is changed.
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void applyStyle(final Dialog dialog) {
        fitWindow(dialog);
    }

    public static void styleDialog(final Context context, final Object dialog) {
        if (dialog instanceof Dialog)
            fitWindow((Dialog) dialog);
    }

    /** The context with the app's theme (an activity already has it). */
    public static Context themedContext(final Context context) {
        // Only an Activity or an AppCompat ContextThemeWrapper is returned as it is; any other
        // context is wrapped with the theme from ThemeUtils.
        if (context instanceof Activity || context instanceof ContextThemeWrapper)
            return context;
        return new ContextThemeWrapper(context, ThemeUtils.getThemeRes());
    }

    public static Context getContext(final Activity activity) {
        return themedContext(activity);
    }

    /** Where a picture taken by the camera app is put: app_fileprovider/takePicture.jpg. */
    public static Uri getPictureUri(final Context context) {
        final File dir = new File(context.getFilesDir(), "app_fileprovider");
        // The folder is created if missing; every call names the same file, so a new picture
        // replaces the previous one.
        dir.mkdirs();
        // FileProvider needs a provider with this package-based authority whose paths cover
        // app_fileprovider, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
            new File(dir, "takePicture.jpg"));
    }

    /** The picture file of a vehicle. */
    public static File getImageFile(final long vehicleId, final Context context) {
        // For example, vehicle 7 gives vehicle_7.png in the app's files folder.
        return new File(context.getFilesDir(), "vehicle_" + vehicleId + ".png");
    }

    /** A long snackbar on the view, with an icon before the text. */
    public static Snackbar createNotification(final View view, final CharSequence text, final Drawable icon) {
        final Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        final android.widget.TextView textView = snackbar.getView().findViewById(
            com.google.android.material.R.id.snackbar_text);
        // If the Material text view is not found, or no icon is given, the snackbar keeps its
        // plain text.
        if (textView != null && icon != null) {
            final int size = Math.round(DisplayUtils.dpToPx(view.getContext(), 24f));
            icon.setBounds(0, 0, size, size);
            textView.setCompoundDrawablesRelative(icon, null, null, null);
            textView.setCompoundDrawablePadding(Math.round(DisplayUtils.dpToPx(view.getContext(), 8f)));
        }
        return snackbar;
    }

    /** The ads consent registry; none in this build (no ads SDK). */
    public static CallbackRegistry getRegistry() {
        // Both getters return the same shared instance.
        return CallbackRegistry.instance;
    }

    public static CallbackRegistry getCallbackRegistry() {
        return CallbackRegistry.instance;
    }
}
