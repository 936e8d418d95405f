/*
 * Builds a long toast whose view is a TextView with the icon on its left and the text beside it.
 * The toast is stored in ToastHelper.activeToast, the same as toasts shown through ToastHelper.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows a message with an icon as a toast anchored at a view (kind 4).
 */
public final class ToastTask implements Runnable {
    public final Context context;
    public final View anchor;
    public final CharSequence text;
    public final Drawable icon;
    public final int kind;

    public ToastTask(Context context, View anchor, CharSequence text, Drawable icon, int kind) {
        this.context = context;
        this.anchor = anchor;
        this.text = text;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public void run() {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText(text);
        // Only the start drawable is given; the null arguments leave the top, end and bottom
        // empty, and the intrinsic bounds use the icon's own size.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setView(view);
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        // Replaces the reference in the same way ToastHelper.show does, so activeToast always
        // holds the newest toast from either class.
        ToastHelper.activeToast = new java.lang.ref.WeakReference<android.widget.Toast>(toast);
        toast.show();
    }
}
