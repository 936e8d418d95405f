/*
 * Manages a consent form and a periodic iab info dialog for MainActivity. The constructor
 * publishes itself in the static instance and observes the activity lifecycle. onCreate schedules
 * DeferredAction code 9 three seconds later. loadConsentForm hands the activity to the consent
 * platform with an AdListenerCallback and an AdErrorCallback. showConsentForm shows the loaded
 * consentForm on the main thread, after making sure a ContentActivity's content view is set.
 * showIabDialogIfDue uses the timestamps in prefs to decide whether the info dialog is due.
 */
package dalvorix;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Queue;

public final class ConsentFormController implements DefaultLifecycleObserver {

	/**
	 * Weak so that the controller, reachable through the static instance, does not keep the
	 * activity alive.
	 */
	public final WeakReference activityRef;
	public static ConsentFormController instance;
	/**
	 * One hour after firstTimeMillis must pass before the first dialog is due.
	 */
	public long firstShowDelayMillis = 3600000L;
	/**
	 * 24 hours must pass between later dialogs, measured from lastTimeMillis.
	 */
	public long repeatIntervalMillis = 86400000L;
	/**
	 * While this is false, showIabDialogIfDue does nothing beyond its log line.
	 */
	public boolean showEnabled = false;
	public ChartHolder prefs = null;
	public ConsentInfo consentInfo = null;
	public AdLoaderRequest formState = null;
	public ConsentFormImpl consentForm = null;

	public ConsentFormController(final MainActivity mainActivity) {
		super();
		activityRef = new WeakReference<MainActivity>(mainActivity);
		// Each construction replaces the static instance with the newest controller.
		instance = this;
		mainActivity.lifecycleRegistry.addObserver(this);
	}

	public final void loadConsentForm(final AndroidContext activity) {
		final AdListenerCallback callback = new AdListenerCallback(this, activity);
		final AdErrorCallback errorCallback = new AdErrorCallback();
		// UMP's loadConsentForm (the consent SDK is a stand-in in this build)
		UserMessagingPlatform.loadConsentForm(activity, callback, errorCallback);
	}

	public final void showConsentForm(final AndroidContext activityBase) {
		// There is nothing to show until consentForm has been set.
		if(consentForm == null) return;
		// The contentShown flag makes the view swap happen only once per ContentActivity.
		if((activityBase instanceof ContentActivity) && true != ((ContentActivity)activityBase).contentShown) {
			final ContentActivity mainActivity = (ContentActivity)activityBase;
			mainActivity.contentShown = true;
			if(mainActivity.contentParent != null) {
				if(mainActivity.contentView != null) {
					// The view is first detached from its current parent, because a view that
					// still has a parent cannot be attached again.
					final ViewParent parent = mainActivity.contentView.getParent();
					if(parent instanceof ViewGroup) {
						((ViewGroup)parent).removeView(mainActivity.contentView);
					}
				}
				mainActivity.setContentView(mainActivity.contentView);
			}
		}
		final ConsentFormImpl consentForm = this.consentForm;
		final ShowDialogTask task = new ShowDialogTask(this, activityBase);
		// This check comes after the view swap; a call off the main thread throws before the form
		// is shown.
		if(!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
			throw new IllegalStateException("Method must be call on main thread.");
		}
		// UMP's ConsentForm#show (the consent SDK is a stand-in in this build)
		consentForm.show(activityBase, task);
	}

	public final void showIabDialogIfDue(final AndroidContext activity) {
		System.out.println("***** show=" + showEnabled);
		if(showEnabled) {
			final long currentTimeMillis = System.currentTimeMillis();
			// A missing firstTimeMillis reads as 0 and a missing lastTimeMillis as -1, which the
			// check below treats as never shown.
			final long firstTime = prefs.getLong("firstTimeMillis", 0L);
			final long lastTime = prefs.getLong("lastTimeMillis", -1L);
			// A stored time later than now, as after the clock is set back, is reset to now; this
			// call still decides with the value it read.
			if(firstTime > currentTimeMillis) {
				((SharedPreferences.Editor)prefs.editor).putLong("firstTimeMillis", currentTimeMillis);
				prefs.save();
			}
			if(lastTime > currentTimeMillis) {
				((SharedPreferences.Editor)prefs.editor).putLong("lastTimeMillis", currentTimeMillis);
				prefs.save();
			}
			System.out.println("***** diff=" + (currentTimeMillis - firstTime));
			int show = 0;
			// Example: a lastTime two days ago exceeds the 24-hour interval and shows the dialog;
			// a lastTime of -1 falls through to the one-hour first-show rule.
			if(lastTime > 0L) {
				if(currentTimeMillis - lastTime > this.repeatIntervalMillis) {
					show = 1;
				}
			} else if(currentTimeMillis - firstTime > this.firstShowDelayMillis) {
				show = 1;
			}
			if(show != 0) {
				try {
					final InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
					// Picks the iab page when an ad provider is set, and iab2 otherwise.
					final int htmlId = (UserMessagingPlatform.adProvider != null) ? R.raw.iab : R.raw.iab2;
					final Bundle arguments = new Bundle();
					arguments.putInt("idHtml", htmlId);
					arguments.putBoolean("big", false);
					infoDialogFragment.setArguments(arguments);
					infoDialogFragment.show(activity.fragmentManager(), "IabDialog");
					((SharedPreferences.Editor)this.prefs.editor).putLong("lastTimeMillis", System.currentTimeMillis());
					this.prefs.save();
				} catch(final Exception ex) {
					System.out.println("***** ex=" + ex);
				}
			}
		}
	}

	@Override
	public final void onStart(final LifecycleOwner source) {
		//nothing
	}

	@Override
	public final void onResume(final LifecycleOwner source) {
		//nothing
	}

	@Override
	public final void onPause(final LifecycleOwner source) {
		//nothing
	}

	@Override
	public final void onStop(final LifecycleOwner source) {
		//nothing
	}

	@Override
	public final void onCreate(final LifecycleOwner source) {
		// Runs DeferredAction code 9 on the UI thread handler 3000 ms after creation.
		final DeferredAction action = new DeferredAction(9, this);
		UiThread.handler().postDelayed(action, 3000);
	}

	@Override
	public final void onDestroy(final LifecycleOwner source) {
		//nothing
	}
}
