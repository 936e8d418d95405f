/*
 * Offers to open or install a companion app, in one of two variants. run shows a yes/no info
 * dialog with the chosen message and records when it was shown; the buttons report to
 * DialogClickHandler with codes 0 and 2, and a cancel reports with code 1. openAppWithLocation
 * starts the installed app with a map flag and an optional position. If it cannot, it falls back
 * to showInstallDialog, which asks for confirmation only when StoreChecker.canInstall allows an
 * install. All three public methods read the context through a weak reference and do nothing once
 * it has been cleared.
 */
package dalvorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import at.mivania.android.dalvorix.R;

import java.lang.ref.WeakReference;

public final class AppPromoDialogTask implements Runnable {

	/**
	 * Weak so that a pending task does not keep the context alive; each method returns quietly
	 * once the reference is cleared.
	 */
	public final WeakReference contextRef;
	public final int messageResId;
	public final String marketUri;
	public final String webUri;
	public final String packageName;
	public Dialog dialog = null;

	/**
	 * Type 1 selects the first app's message, store links and package; any other value, 0 or 2
	 * alike, selects the second.
	 */
	public AppPromoDialogTask(final Context context, final int type) {
		this(
			context,
			type == 1
				? R.string.wantGasStationsApp
				: R.string.wantChargingStationsApp,
			type == 1
				? "market://details?id=at.mivania.android.gasstations"
				: "market://details?id=at.mivania.android.efs",
			type == 1
				? "appmarket://details?id=at.mivania.android.gasstations"
				: "appmarket://details?id=at.mivania.android.efs",
			type == 1
				? "https://play.google.com/store/apps/details?id=at.mivania.android.gasstations"
				: "https://play.google.com/store/apps/details?id=at.mivania.android.efs",
			type == 1
				? "at.mivania.android.gasstations"
				: "at.mivania.android.efs"
		);
	}

	public AppPromoDialogTask(final Context context, final int messageResId, final String marketUri, final String appMarketUri, final String webUri, final String packageName) {
		super();
		contextRef = new WeakReference<>(context);
		this.messageResId = messageResId;
		this.marketUri = marketUri;
		this.webUri = webUri;
		this.packageName = packageName;
	}

	public final void showInstallDialog() {
		final Context context = (Context)contextRef.get();
		if(context != null) {
			try {
				// No confirmation appears when an install is not possible; any exception,
				// including one from the check, is shown in an error dialog.
				if(StoreChecker.canInstall(context)) {
					final ConfirmAction action = new ConfirmAction(2, this, context);
					DialogUtils.showConfirmDialog(context, context.getString(R.string.continueInstallSmp), action, null);
				}
			} catch(final Exception ex) {
				DialogUtils.showError(context, ex);
			}
		}
	}

	public final void openAppWithLocation(final Location location) {
		final Context context = (Context)contextRef.get();
		if(context != null) {
			try {
				// This is null when the package is not installed; then, as on any exception in
				// this block, control reaches showInstallDialog below.
				final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if(intent != null) {
					// The position is optional; without it the app still starts with showMap set.
					if(location != null) {
						intent.putExtra("longitude", location.getLongitude());
						intent.putExtra("latitude", location.getLatitude());
					}
					intent.putExtra("showMap", true);
					context.startActivity(intent);
					// Returning here skips the install dialog once the app has been started.
					return;
				}
			} catch(final Exception ex) {
				// ignore
			}
			showInstallDialog();
		}
	}

	@Override
	public final void run() {
		final Context context = (Context)contextRef.get();
		// Skips the dialog when the context is an Activity that is finishing, so no window is
		// attached to a closing Activity.
		if(context != null && !((context instanceof Activity) && ((Activity)context).isFinishing())) {
			final ThemedTextView textView = new ThemedTextView(context, null);
			textView.setText(context.getString(messageResId));
			final int padding = Math.round(DisplayUtils.dpToPx(context, 4.0f));
			textView.setPadding(padding, padding, padding, padding);
			final FormDialog builder = new FormDialog(context)
				.setTitle(R.string.info)
				.setIcon(DrawableUtils.getDrawable(ContextUtils.themeOf(context), R.drawable.information_outline_material_xml_24dp))
				.setView(textView)
				.setPositiveButton(R.string.yes, new DialogClickHandler(this, 0))
				.setNegativeButton(R.string.no, new DialogClickHandler(this, 2));
			// A cancel goes to the handler with code 1 and is passed on as the negative button.
			final DialogClickHandler cancelHandler = new DialogClickHandler(this, 1);
			builder.builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialogInterface) {
					cancelHandler.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			// The built dialog is kept in the field, and the icons below are set on it before it
			// is shown.
			this.dialog = builder.create();
			DialogUtils.setButtonIcon(dialog, DialogInterface.BUTTON_NEGATIVE, DrawableUtils.getDrawable(ContextUtils.themeOf(context), R.drawable.close_material_xml_24dp), context);
			DialogUtils.setButtonIcon(dialog, DialogInterface.BUTTON_POSITIVE, DrawableUtils.getDrawable(ContextUtils.themeOf(context), R.drawable.check_material_xml_24dp), context);
			DialogUtils.show(dialog);
			// The show time is stored under one key for both variants, so a show of either one
			// counts as the last show.
			final PrefsEditor editor = AppPreferences.getInstance();
			editor.putLong("message.gssApp.lastShown", System.currentTimeMillis());
			editor.flush();
		}
	}
}
