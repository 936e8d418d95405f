/*
 * Runs on dismissal: it reloads the consent form for the request. It then calls showIabDialogIfDue
 * only if consent is still missing, no InfoDialogFragment dialog is showing and the request's
 * lifecycle is not destroyed.
 */
package dalvorix;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

public final class ShowDialogTask {


	public final ConsentFormController owner;
	public final AndroidContext request;

	public ShowDialogTask(final ConsentFormController owner, final AndroidContext request) {
		this.owner = owner;
		this.request = request;
	}

	public final void onDismissed() {
		this.owner.loadConsentForm(this.request);
		final ConsentPreferences consent=new ConsentPreferences((Context) this.owner.activityRef.get());
		final boolean consented=consent.hasConsent();
		// The preferences object is released right after its single read.
		consent.release();
		if (!consented) {
			Dialog dialog=InfoDialogFragment.dialog;
			if (dialog == null || !dialog.isShowing()) {
				if(this.request.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
					this.owner.showIabDialogIfDue(this.request);
				}
			}
		}
	}
}
