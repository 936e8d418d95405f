/*
 * Posts a maintenance reminder notification and shows help or info content, either as a
 * HelpDialogFragment or as a plain dialog. showNotification registers the channel on API 26 and
 * above, then builds a PendingIntent that opens MaintenanceListActivity2 on top of the parent
 * activities declared in its manifest. The help helpers use the fragment when the context is an
 * AndroidContext and otherwise fall back to showInfoDialog. cancelWorkByName cancels unique
 * WorkManager work whose name is the worker's fully qualified class name.
 */
package dalvorix;

import android.app.Dialog;

import androidx.core.app.NavUtils;
import androidx.work.WorkManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The app's notification (maintenance reminder), help and info dialog helpers.
 */
public abstract class RawOpener {
    /**
     * Any failure while creating the channel is ignored, and any Throwable while building or
     * posting is swallowed, so callers never see an error; in that case no notification appears.
     */
    public static void showNotification(int notificationId, Context context, String title, String message) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = ChannelFactory.createChannel();
                ChannelFactory.configureChannel(channel);
                manager.createNotificationChannel(channel);
            }
        } catch (Exception ignored) {
        }

        try {
            NotificationBuilder builder = new NotificationBuilder(context, "id_rfdb_notifications");
            builder.notification.icon = R.drawable.ic_stat_fuel_pump_stroke;
            builder.contentTitle = NotificationBuilder.limitLength(title);
            builder.contentText = NotificationBuilder.limitLength(message);
            builder.applyDefaults();
            builder.color = -33024;
            builder.notification.ledARGB = -33024;
            builder.notification.ledOnMS = 750;
            builder.notification.ledOffMS = 250;
            // Masking with -2 clears the lowest bit and OR-ing 1 sets it again, so the net effect
            // is flags | 1 with every other bit unchanged.
            builder.notification.flags = builder.notification.flags & -2 | 1;
            Intent intent = new Intent(context, MaintenanceListActivity2.class);
            ArrayList intents = new ArrayList();
            ComponentName componentName = new ComponentName(context, MaintenanceListActivity2.class);
            // The insert position is taken once and never advanced, so each newly found parent
            // goes in front of the ones found before it. For a chain target→A→B the list grows
            // from [A] to [B, A], and appending the target gives [B, A, target].
            int insertIndex = intents.size();

            // Add the parent activities declared in the manifest in front of the target activity.
            try {
                // The walk ends when getParentActivityIntent returns null, meaning the last
                // activity has no declared parent.
                for (Intent parent = NavUtils.getParentActivityIntent(context, componentName); parent != null; parent = NavUtils.getParentActivityIntent(context, parent.getComponent())) {
                    intents.add(insertIndex, parent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                // The outer catch swallows this, so a bad component name means no notification is
                // posted.
                throw new IllegalArgumentException(e);
            }

            intents.add(intent);
            if (intents.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            } else {
                Intent[] intentArray = (Intent[])intents.toArray(new Intent[intents.size()]);
                // The flags go on a copy of the first intent only, which is the root of the stack;
                // the other intents keep their own flags.
                intentArray[0] = (new Intent(intentArray[0])).addFlags(268484608);
                // getActivities starts the whole array as one back stack with the last intent, the
                // maintenance list, on top.
                builder.contentIntent = PendingIntent.getActivities(context, 0, intentArray, 201326592, null);
                ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
            }
        } catch (Throwable ignored) {
        }
    }

    public static void cancelWorkByName(Context context, Class workerClass) {
        // The worker class is not checked, so a null worker class fails on getName.
        Preconditions2.checkParameter("context", context);
        String name = workerClass.getName();
        WorkManager.getInstance(context).cancelUniqueWork(name);
    }

    /**
     * With an AndroidContext the text resource id goes to the fragment under "idText"; otherwise
     * the string is resolved now and shown in a plain dialog with no dismiss callback.
     */
    public static void showHelpFragment(int resourceId, Context context, boolean isInfo) {
        if (context instanceof AndroidContext) {
            AndroidContext activity = (AndroidContext)context;
            HelpDialogFragment dialogFragment = new HelpDialogFragment();
            dialogFragment.getArgs().putInt("idText", resourceId);
            dialogFragment.getArgs().putBoolean("isInfo", isInfo);
            dialogFragment.getArgs().putBoolean("big", false);
            dialogFragment.show(activity.getSupportFragmentManager(), "ShowHelpFragment");
        } else {
            String text = context.getString(resourceId);
            View messageView = FragmentEffectUtils.createMessageView(context, text);
            showInfoDialog(context, messageView, isInfo, null, false);
        }
    }

    public static Dialog showInfoDialog(Context context, View contentView, boolean isInfo, Callable onDismissCallback, boolean fullscreenMode) {
        // A view may have only one parent, so a view still attached elsewhere is detached first;
        // adding it to the dialog while attached would throw IllegalStateException.
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            // Remove the given view from its parent.
            ((ViewGroup)parent).removeView(contentView);
        }

        View viewToShow = contentView;
        if (fullscreenMode) {
            android.widget.RelativeLayout container = new android.widget.RelativeLayout(context);
            // In fullscreen mode the content is wrapped in a RelativeLayout that fills both width
            // and height (-1 is MATCH_PARENT).
            container.addView(contentView, new android.widget.RelativeLayout.LayoutParams(-1, -1));
            viewToShow = container;
        }

        // The minimum height is 48dp converted to pixels and rounded.
        viewToShow.setMinimumHeight(Math.round(DisplayUtils.dpToPx(context, 48.0F)));
        Context groupContext = ContextUtils.wrapTheme(context);
        FormDialog dialogBuilder;
        if (fullscreenMode) {
            int theme;
            boolean lightTheme = ContextUnwrapper.isLightTheme(context);
            // Light themes use the Material3 DialogWhenLarge style; all others use the platform
            // full-screen style without an action bar.
            theme = lightTheme ? R.style.Theme_Material3_Light_DialogWhenLarge : android.R.style.Theme_Material_NoActionBar_Fullscreen;
            dialogBuilder = new FormDialog(context, theme);
        } else {
            dialogBuilder = new FormDialog(context);
        }

        dialogBuilder.setCloseButton(context.getString(R.string.close), new CloseClickListener(context, onDismissCallback))
                .setTitle(isInfo ? R.string.info : R.string.help)
                .setIcon(isInfo
                        ? DrawableUtils.getTinted(groupContext, R.drawable.information_outline_material_xml_24dp)
                        : DrawableUtils.getTinted(groupContext, R.drawable.help_circle_outline_material_xml_24dp))
                .setView(viewToShow);

        Dialog dialog = dialogBuilder.create();

        try {
            // Only builders that carry a toolbar get a navigation-click listener. Any failure here
            // is ignored so that the dialog is still shown.
            if (dialogBuilder instanceof ToolbarDialogBuilder) {
                ((ToolbarDialogBuilder)dialogBuilder).toolbar.setNavigationOnClickListener(new CloseNavigationListener(context, dialog, onDismissCallback, 1));
            }
        } catch (Exception ignored) {
        }

        // Styling and the close-button icon are applied after show(), because the dialog's buttons
        // are only created once it is shown.
        dialog.show();

        try {
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                DialogUtils.styleDialog(context, (androidx.appcompat.app.AlertDialog)dialog);
            }

            DialogUtils.setButtonIcon(dialog, -1, DrawableUtils.getTinted(ContextUtils.wrapTheme(context), R.drawable.close_material_xml_24dp), context);
        } catch (Exception ignored) {
        }

        DialogUtils.fitWindow(dialog);
        return dialog;
    }

    /**
     * The HTML resource id travels under "idHtml", and isInfo is always false here, so the dialog
     * is titled as help. The fallback loads the HTML into an HtmlTextView.
     */
    public static void showHtmlHelp(Context context, int htmlResourceId) {
        if (context instanceof AndroidContext) {
            AndroidContext activity = (AndroidContext)context;
            HelpDialogFragment dialogFragment = new HelpDialogFragment();
            dialogFragment.getArgs().putInt("idHtml", htmlResourceId);
            dialogFragment.getArgs().putBoolean("isInfo", false);
            dialogFragment.getArgs().putBoolean("big", false);
            dialogFragment.show(activity.getSupportFragmentManager(), "ShowHelpFragment");
        } else {
            HtmlTextView helpText = new HtmlTextView(context);
            helpText.loadHtml(htmlResourceId);
            showInfoDialog(context, helpText, false, null, false);
        }
    }

    /**
     * Always shows the fragment, passing the ready HTML string under "html" together with the
     * caller's isInfo and big flags.
     */
    public static void showHtmlDialog(SettingsActivity activity, String html, boolean isInfo, boolean big) {
        HelpDialogFragment dialogFragment = new HelpDialogFragment();
        dialogFragment.getArgs().putString("html", html);
        dialogFragment.getArgs().putBoolean("isInfo", isInfo);
        dialogFragment.getArgs().putBoolean("big", big);
        dialogFragment.show(activity.getSupportFragmentManager(), "ShowHelpFragment");
    }
}
