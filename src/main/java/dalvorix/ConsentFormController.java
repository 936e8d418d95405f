package dalvorix;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Queue;

/**
 * Loads and shows the consent form and the timed IAB info dialog. The newest controller becomes
 * the static instance and observes the activity lifecycle.
 */
public final class ConsentFormController implements LifecycleListener {

	public final WeakReference activityRef;
	public static ConsentFormController instance;
	/**
	 * By default the first IAB dialog waits 1 hour (3600000 ms), and repeats come every 24 hours
	 * (86400000 ms).
	 */
	public long firstShowDelayMillis = 3600000L;
	public long repeatIntervalMillis = 86400000L;
	public boolean showEnabled = false;
	public PrefsEditor prefs = null;
	public AdLoaderRequest formState = null;
	public ConsentFormImpl consentForm = null;

	public ConsentFormController(final MainActivity mainActivity) {
		super();
		activityRef = new WeakReference<MainActivity>(mainActivity);
		instance = this;
		mainActivity.lifecycleRegistry.addObserver(this);
	}

	public final void loadConsentForm(final AndroidContext activity) {
		final AdListenerCallback callback = new AdListenerCallback(this, activity);
		final AdErrorCallback errorCallback = new AdErrorCallback();
		final DatabaseHolder databaseHolder = DatabaseHolder.from(activity);
		((Queue)((TimestampLog)((ClientFactory)databaseHolder.timestampProvider).get()).timestamps.get()).add(System.currentTimeMillis());
		final ResultHolder resultHolder = (ResultHolder)((ClientFactory)databaseHolder.formProvider).get();
		final Handler mainHandler = MainHandler.handler;
		// The timestamp above is already recorded before this thread check, so a call from the
		// wrong thread is still logged.
		if(!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
			throw new IllegalStateException("Method must be call on main thread.");
		}
		final StringPair2 cachedForm = (StringPair2)resultHolder.cachedForm.get();
		// Without a cached form, the error callback gets code 3 and nothing is loaded.
		if(cachedForm == null) {
			errorCallback.onFailure(new ConsentError(3, "No available form can be built.").build());
			return;
		}
		// wire up the providers that build the consent form
		final ActionProviderHost host = (ActionProviderHost)resultHolder.builderProvider.get();
		final DatabaseHolder component = (DatabaseHolder)host.component;
		final ValueProvider appHolder = (ValueProvider)component.appHolder;
		final ClientFactory indexed = ClientFactory.of(new IndexedProvider(16, appHolder));
		final ValueProvider formValue = new ValueProvider(cachedForm);
		final DelegateProvider delegateProvider = new DelegateProvider(27, false);
		final ValueProvider appHolder2 = (ValueProvider)component.appHolder;
		final ClientFactory clientProvider = (ClientFactory)component.clientProvider;
		final SettingsFactory settings = (SettingsFactory)component.settings;
		final ClientFactory storeProvider = (ClientFactory)component.storeProvider;
		final EventEditor editor = new EventEditor(appHolder2, indexed, clientProvider, settings, delegateProvider, storeProvider);
		final DispatchHolder dispatch = new DispatchHolder(indexed, editor, 27, false);
		final ClientFactory handlerProvider = (ClientFactory)component.handlerProvider;
		final ClientFactory timestampProvider = (ClientFactory)component.timestampProvider;
		final ClientFactory formFactory = ClientFactory.of(new CallbackRegistry(appHolder2, handlerProvider, indexed, storeProvider, formValue, dispatch, timestampProvider));
		// The delegate must still be unset. It is assigned exactly once, here, before get is
		// called.
		if((ClientFactory)delegateProvider.delegate != null) {
			throw new IllegalStateException();
		}
		delegateProvider.delegate = formFactory;
		final ConsentFormImpl form = (ConsentFormImpl)delegateProvider.get();
		form.load(callback, errorCallback);
	}

	public final void showConsentForm(final AndroidContext activityBase) {
		if(consentForm == null) return;
		// Puts the held-back content view in place only once, detaching it from any old parent
		// first, since a view can have just one parent.
		if((activityBase instanceof ContentActivity) && true != ((ContentActivity)activityBase).contentShown) {
			final ContentActivity mainActivity = (ContentActivity)activityBase;
			mainActivity.contentShown = true;
			if(mainActivity.contentParent != null) {
				if(mainActivity.contentView != null) {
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
		final Handler mainHandler = MainHandler.handler;
		if(!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
			throw new IllegalStateException("Method must be call on main thread.");
		}
		((Queue)consentForm.tracker.showTimes.get()).add(System.currentTimeMillis());
		// Showing is allowed only once. A repeated call reports code 3, and the dismiss callback
		// runs at once.
		if(!consentForm.showing.compareAndSet(false, true)) {
			final ConsentError error = new ConsentError(3, (consentForm.loadingPrivacyOptions ^ true) ? "ConsentForm#show can only be invoked once." : "Privacy options form is being loading. Please try again later.");
			consentForm.reportResult(error);
			error.build();
			task.onDismissed();
		} else {
			final JsBridgeWebView webView = consentForm.webView;
			final JsBridge bridge = webView.bridge;
			webView.handler.post(new BridgeTask(bridge, 0));
			final ActivityWatcher watcher = new ActivityWatcher(consentForm, activityBase);
			consentForm.application.registerActivityLifecycleCallbacks(watcher);
			consentForm.lifecycleCallbacks.set(watcher);
			consentForm.activityHolder.activity = activityBase;
			// A full-screen translucent dialog that the user cannot cancel, so it closes only
			// through the form.
			final Dialog dialog = new Dialog(activityBase, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(consentForm.webView);
			dialog.setCancelable(false);
			final Window window = dialog.getWindow();
			if(window == null) {
				final ConsentError error = new ConsentError(3, "Activity with null windows is passed in.");
				consentForm.reportResult(error);
				error.build();
				task.onDismissed();
			} else {
				// -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
				window.setLayout(-1, -1);
				window.setBackgroundDrawable(new ColorDrawable(0));
				// hardware acceleration
				window.setFlags(16777216, 16777216);
				ContextUnwrapper.setFitsSystemWindows(window, false);
				// The listener is set before show, so the task receives the dismissal.
				consentForm.dismissListener.set(task);
				dialog.show();
				consentForm.dialog = dialog;
				consentForm.webView.dispatch("UMP_messagePresented", "");
				consentForm.reportResult(null);
			}
		}
	}

	/**
	 * Shows the IAB dialog when it is due. If it has never been shown, it waits
	 * firstShowDelayMillis after firstTimeMillis, and an unset firstTimeMillis of 0 makes it due
	 * at once. Afterwards it waits repeatIntervalMillis after lastTimeMillis.
	 */
	public final void showIabDialogIfDue(final AndroidContext activity) {
		System.out.println("***** show=" + showEnabled);
		if(showEnabled) {
			final long currentTimeMillis = System.currentTimeMillis();
			final long firstTime = prefs.getLong("firstTimeMillis", 0L);
			final long lastTime = prefs.getLong("lastTimeMillis", -1L);
			// A stored time in the future, for example after the clock was set back, is reset to
			// now. This run still uses the old values, so a negative difference never shows the
			// dialog.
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
					// Uses the iab page when an ad provider is present, and iab2 otherwise.
					final int htmlId = ((AdProvider)DialogUtils.instance().provider != null) ? R.raw.iab : R.raw.iab2;
					infoDialogFragment.arguments().putInt("idHtml", htmlId);
					infoDialogFragment.arguments().putBoolean("big", false);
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
	public final void onStart(final LifecycleSource source) {
		//nothing
	}

	@Override
	public final void onResume(final LifecycleSource source) {
		//nothing
	}

	@Override
	public final void onPause(final LifecycleSource source) {
		//nothing
	}

	@Override
	public final void onStop(final LifecycleSource source) {
		//nothing
	}

	@Override
	public final void onCreate(final LifecycleSource source) {
		final DeferredAction action = new DeferredAction(9, this);
		// The deferred action runs 3 seconds after creation.
		UiThread.handler().postDelayed(action, 3000);
	}

	@Override
	public final void onDestroy(final LifecycleSource source) {
		//nothing
	}
}
