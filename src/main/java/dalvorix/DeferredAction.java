/*
 * A Runnable that performs one of twelve deferred tasks on its target, chosen by the action code
 * given to the constructor. Each case casts the target to the type it expects, so the code and the
 * target must match. The tasks include lifecycle pause and stop dispatch, listener notifications,
 * UI refreshes and dismissals, query application, consent-information startup, and reposting a
 * binding task to its scheduler.
 */
package dalvorix;

import android.content.SharedPreferences;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int action;

    public DeferredAction(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                ProcessLifecycleState settingsHolder = (ProcessLifecycleState) obj;
                LifecycleRegistry lifecycleTracker = settingsHolder.registry;
                int i2 = settingsHolder.resumedCount;
                // ON_PAUSE is sent only when nothing is resumed, and ON_STOP only when nothing is
                // started and pauseSent is set, so stop never goes out ahead of pause. With
                // resumedCount 0 and startedCount 0 both events fire in order. With resumedCount
                // 1, pause is skipped and stop fires only if an earlier run had already set
                // pauseSent.
                if (i2 == 0) {
                    settingsHolder.pauseSent = true;
                    lifecycleTracker.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (settingsHolder.startedCount == 0 && settingsHolder.pauseSent) {
                    lifecycleTracker.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    settingsHolder.stopSent = true;
                }
                return;
            case 1:
                ListenerSet listenerSet = (ListenerSet) ((BackgroundTask3) obj).listeners;
                // Nothing is dispatched when the task has no listener set.
                if (listenerSet != null) {
                    listenerSet.dispatch(new DialogRunnable(listenerSet, 0));
                    return;
                }
                return;
            case 2:
                ((Refreshable3) obj).refresh();
                return;
            case 3:
                SearchController searchController = (SearchController) obj;
                String str;
                try {
                    // A failed read falls back to the default query, and both values are trimmed
                    // before applyQuery.
                    str = searchController.input.read().trim();
                } catch (Exception unused) {
                    str = QueryDefaults.defaultQuery().trim();
                }
                searchController.applyQuery(str);
                return;
            case 4:
                UnitsPresenter unitsPresenter = (UnitsPresenter) obj;
                EncoderParams encoderParams = unitsPresenter.params;
                // Attaches the selection listener to the spinner of the entry stored under
                // "units". The cast requires that entry to be a SpinnerHolder.
                RepeatJob2 repeatJob2 = (RepeatJob2) encoderParams.findByKey("units");
                ((SpinnerHolder) repeatJob2).spinner.setOnItemSelectedListener(new UnitSelectionListener(unitsPresenter, repeatJob2));
                return;
            case 5:
                SideSheetState sideSheetState = (SideSheetState) obj;
                // The pending flag is cleared whether or not the sheet is still settling.
                sideSheetState.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetState.behavior;
                // material keeps its drag helper private: a sheet still settling is given its
                // target state through the public setter
                if (sideSheetBehavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                    sideSheetBehavior.setState(sideSheetState.targetState);
                }
                return;
            case 6:
                ListHolder2 listHolder2 = (ListHolder2) obj;
                try {
                    FuelStation2 fuelStation2 = (FuelStation2) listHolder2;
                    // Reloads only when the station has no prices. Any exception is swallowed,
                    // including a ClassCastException when the holder is not a FuelStation2.
                    if (fuelStation2.getPrices().isEmpty()) {
                        ((ReloadableItem) fuelStation2).reload();
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 7:
                ((TextInputLayout) obj).getEditText().requestLayout();
                return;
            case 8:
                ((Dismissible) obj).dismiss();
                return;
            case 9:
                ConsentFormController consentFormController = (ConsentFormController) obj;
                try {
                    ValueHolder flagHolder = (ValueHolder) UserMessagingPlatform.disableFlag;
                    boolean disabled = false;
                    // A null flag holder counts as not disabled, so the consent check proceeds.
                    if (flagHolder != null && ((Boolean) flagHolder.get()).booleanValue()) {
                        disabled = true;
                    }
                    if (!disabled) {
                        AndroidContext androidContext = (AndroidContext) consentFormController.activityRef.get();
                        if (androidContext != null) {
                            consentFormController.prefs = new ChartHolder(androidContext, "");
                            // The default of -1 marks a missing value, so firstTimeMillis is
                            // written only once and keeps the time of the first run.
                            if (consentFormController.prefs.getLong("firstTimeMillis", -1L) < 0L) {
                                ChartHolder chartHolder = consentFormController.prefs;
                                ((SharedPreferences.Editor) chartHolder.editor).putLong("firstTimeMillis", System.currentTimeMillis());
                                chartHolder.save();
                            }
                            CustomParamsBuilder params = new CustomParamsBuilder();
                            ConsentInfo consentInfo = UserMessagingPlatform.getConsentInformation(androidContext);
                            consentFormController.consentInfo = consentInfo;
                            // The update request reports back through AdListenerCallback on
                            // success and AdErrorCallback on failure.
                            consentInfo.requestUpdate(androidContext, params, new AdListenerCallback(consentFormController, androidContext), new AdErrorCallback());
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                ToastHelper.show((VehicleListActivity3) obj, R.string.addVehicleByTouchingTheMenuButton);
                return;
            default:
                // Every code not listed above, not just 11, lands here and posts the binding task
                // to its scheduler.
                BindingTask bindingTask = (BindingTask) obj;
                TaskScheduler taskScheduler = (TaskScheduler) bindingTask.scheduler;
                BoundTaskRunnable taskRunnable = new BoundTaskRunnable(bindingTask);
                ((HandlerTaskScheduler) taskScheduler).post(taskRunnable);
                return;
        }
    }
}
