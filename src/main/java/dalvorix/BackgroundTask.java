/*
 * Runs one of several actions chosen by an integer kind, treating target and argument as objects
 * of the types that kind expects. Kinds 0 to 10 show dialogs, open store or settings pages, start
 * tasks, refresh a list row, or open an edit screen with an entry serialized as UTF-8 XML in an
 * intent extra. Any other kind treats target as a worker result and argument as its runner, moves
 * the stored work state to match the result, and returns whether the work was stopped or put back
 * for a later run. All three fields are final and set once in the constructor.
 */
package dalvorix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.adblue.AdBlueActionListLiveDataActivity;
import at.mivania.android.dalvorix.gui.charging.ChargingListLiveDataActivity;
import at.mivania.android.dalvorix.gui.oil.OilActionListLiveDataActivity;
import at.mivania.android.dalvorix.gui.tire.TireActionListLiveDataActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;

public final class BackgroundTask implements Callable {

  /** The log tag of the worker-result handling (androidx.work's WorkerWrapper). */
  public static final String TAG = "WM-WorkerWrapper";

  /**
   * Values 0 to 10 select a UI branch in call(); every other value falls through to the
   * worker-result handling.
   */
  public final int kind;
  /**
   * Both are cast inside call() to the types the kind expects, so pairing a kind with other object
   * types ends in a ClassCastException there.
   */
  public final Object target, argument;

  public BackgroundTask(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Returns null for most UI kinds, Boolean.TRUE for kind 2, the started ExportTask for kind 7,
   * and the rescheduled flag for the worker path.
   */
  @Override
  public final Object call() throws IOException, ParserConfigurationException, TransformerException {
    Object t = this.target;
    Object arg = this.argument;

    switch (this.kind) {
      case 0: {
        VehicleConsumer consumer = (VehicleConsumer) t;
        Context context = (Context) arg;
        View view = consumer.view;
        // With a view the info dialog is shown for it; without one the consumer's resource is
        // shown as HTML help instead.
        if (view != null) {
          RawOpener.showInfoDialog(context, view, false, null, false);
        } else {
          RawOpener.showHtmlHelp(context, consumer.resource);
        }
        return null;
      }
      case 1: {
        AdBlueActionListLiveDataActivity activity = (AdBlueActionListLiveDataActivity) t;
        Adblue adblue = (Adblue) arg;
        Intent intent = new Intent(activity, at.mivania.android.dalvorix.gui.adblue.NewAdBlueActionActivity.class);
        // The entry is wrapped in a fresh DOM document and serialized to a UTF-8 string, so the
        // new-action screen receives it as text under the "adblue" key.
        Document document = XmlUtils.newDocument();
        document.appendChild(adblue.toXml(document, true));
        intent.putExtra("adblue", XmlUtils.toXmlString(document, "utf-8"));
        activity.startActivity(intent);
        return null;
      }
      case 2: {
        AppPromoDialogTask promo = (AppPromoDialogTask) t;
        Context context = (Context) arg;
        try {
          context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(promo.marketUri)));
        } catch (ActivityNotFoundException e) {
          // No app handles the first address, open the fallback one instead.
          context.startActivity(new Intent().setAction("android.intent.action.VIEW")
              .setData(Uri.parse(promo.webUri)));
        }
        // Returned after either address was opened; an exception from starting the fallback is not
        // caught here and propagates to the caller.
        return Boolean.TRUE;
      }
      case 3: {
        ChargingListLiveDataActivity activity = (ChargingListLiveDataActivity) t;
        Charging charging = (Charging) arg;
        Intent intent = new Intent(activity, at.mivania.android.dalvorix.gui.charging.NewChargingActivity.class);
        Document document = XmlUtils.newDocument();
        document.appendChild(charging.toXml(document, true));
        intent.putExtra("charging", XmlUtils.toXmlString(document, "utf-8"));
        activity.startActivity(intent);
        return null;
      }
      case 4: {
        // The new task gets the source's owner, the chosen item's value and the third argument 1,
        // and starts right away.
        OwnedTask source = (ExecutableTask) t;
        TaskItem item = (TaskItem) arg;
        new ExecutableTask(source.getOwner(), item.value, 1).execute();
        return null;
      }
      case 5: {
        ScreenActivity activity = (ScreenActivity) t;
        Callable action = (Callable) arg;
        // The action is only handed to the confirmation dialog; this branch never runs it itself.
        DialogUtils.showConfirm(activity, activity.getString(R.string.reallyRemoveAll), action, null);
        return null;
      }
      case 6: {
        OilActionListLiveDataActivity act = (OilActionListLiveDataActivity) t;
        OilEntry oil = (OilEntry) arg;
        Intent intent = new Intent(act, at.mivania.android.dalvorix.gui.oil.NewOilActionActivity.class);
        Document document = XmlUtils.newDocument();
        document.appendChild(oil.toXml(document, true));
        intent.putExtra("oil", XmlUtils.toXmlString(document, "utf-8"));
        act.startActivity(intent);
        return null;
      }
      case 7: {
        // The factory builds the task from the context, the task is started with a null argument,
        // and that same started task is returned.
        ExportTask result = ((TaskFactory) t).apply((AndroidContext) arg);
        result.execute(null);
        return result;
      }
      case 8: {
        PermissionRequester requester = (PermissionRequester) t;
        Activity activity = (Activity) arg;
        // If a rationale should be shown, the permission prompt is launched; otherwise the user is
        // sent to this app's details page in system settings, addressed by a package URI.
        if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
          // The launcher is registered lazily on first use.
          if (requester.launcher == null) {
            ResultRegistry registry = requester.registry;
            PermissionResultCallback callback = new PermissionResultCallback(2);
            ActivityResultContract contract = requester.contract;
            // A null custom contract falls back to defaultContract; storing the launcher lets
            // later calls reuse it instead of registering again.
            requester.launcher = registry.register(contract == null ? requester.defaultContract : contract, callback);
          }
          requester.launcher.launch("android.permission.POST_NOTIFICATIONS");
        } else {
          Intent intent = new Intent();
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.addFlags(268435456);
          intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
          activity.startActivity(intent);
        }
        return null;
      }
      case 9: {
        TireActionListLiveDataActivity act = (TireActionListLiveDataActivity) t;
        TireRecord tire = (TireRecord) arg;
        Intent intent = new Intent(act, at.mivania.android.dalvorix.gui.tire.NewTireActionActivity.class);
        Document next = XmlUtils.newDocument();
        next.appendChild(tire.toXml(next, true));
        intent.putExtra("tire", XmlUtils.toXmlString(next, "utf-8"));
        act.startActivity(intent);
        return null;
      }
      case 10: {
        VehicleSwipeCallback callback = (VehicleSwipeCallback) t;
        ItemViewHolder holder = (ItemViewHolder) arg;
        // The adapter is told that the row at the holder's position changed, so it binds that row
        // again.
        callback.adapter.notifyItemChanged(holder.getPosition());
        return null;
      }
    }

    // Here target must be a WorkResult and argument a WorkerRunner; the runner supplies the spec,
    // its id and the DAO used below.
    WorkResult result = (WorkResult) t;
    WorkerRunner runner = (WorkerRunner) arg;
    WorkSpec workSpec = runner.workSpec;
    String workSpecId = runner.workId;
    WorkSpecDao workSpecDao = runner.dao;

    // Set to true only when the work is stopped with a reason or re-enqueued; success and failure
    // leave it false.
    boolean rescheduled = false;
    if (result instanceof CompletedResult) {
      Outcome outcome = ((CompletedResult) result).outcome;
      // The state is read before the transaction keyed by this id runs on the progress database,
      // and all branches below use that earlier value.
      WorkInfo.State state = workSpecDao.getState(workSpecId);
      ProgressDao progressDao = runner.database.progressDao();
      QueryFunction.runInTransaction(progressDao.database, false, true, new QueryFunction(workSpecId, 6));

      // A null state skips every update, so false is returned.
      if (state != null) {
        if (state == WorkInfo.State.RUNNING) {
          String workName = runner.workName;
          if (outcome instanceof SuccessOutcome) {
            Logger.get().info(TAG, "Worker result SUCCESS for " + workName);
            // Periodic work is rescheduled rather than finished, for success and failure alike.
            if (workSpec.isPeriodic()) {
              runner.rescheduleWork();
            } else {
              workSpecDao.setState(WorkInfo.State.SUCCEEDED, workSpecId);
              Data outputData = ((SuccessOutcome) outcome).outputData;
              QueryFunction.runInTransaction(workSpecDao.database, false, true,
                  new SetOutputRunnable(7, outputData, workSpecId));
              long now = System.currentTimeMillis();
              DependencyDao dependencyDao = runner.dependencyDao;
              // Enqueue blocked dependents whose prerequisites are now all complete.
              for (String dependentId : (List<String>) dependencyDao.getDependencies(workSpecId)) {
                // A dependent is enqueued only if it is BLOCKED and the transaction check for its
                // id returns true; every dependent enqueued here gets the same now as its last
                // enqueue time.
                if (workSpecDao.getState(dependentId) == WorkInfo.State.BLOCKED
                    && (Boolean) QueryFunction.runInTransaction(dependencyDao.database, true, false,
                        new QueryFunction(dependentId, 1))) {
                  Logger.get().info(TAG, "Setting status to enqueued for ".concat(dependentId));
                  workSpecDao.setState(WorkInfo.State.ENQUEUED, dependentId);
                  workSpecDao.setLastEnqueuedTime(dependentId, now);
                }
              }
            }
          } else if (!(outcome instanceof RetryOutcome)) {
            // Reached for any outcome that is neither success nor retry.
            Logger.get().info(TAG, "Worker result FAILURE for " + workName);
            if (workSpec.isPeriodic()) {
              runner.rescheduleWork();
            } else {
              runner.fail(outcome);
            }
          } else {
            Logger.get().info(TAG, "Worker result RETRY for " + workName);
            runner.stop(-256);
            rescheduled = true;
          }
        } else if (!state.isFinished()) {
          // A state that is neither RUNNING nor finished stops the worker and counts as
          // rescheduled; finished states are left unchanged.
          runner.stop(-512);
          rescheduled = true;
        }
      }
    } else if (result instanceof FailureResult) {
      runner.fail(((FailureResult) result).outcome);
    } else {
      // Only CompletedResult, FailureResult and InterruptedResult are handled; any other result
      // throws NoWhenBranchMatchedException.
      if (!(result instanceof InterruptedResult)) {
        throw new kotlin.NoWhenBranchMatchedException();
      }

      int stopReason = ((InterruptedResult) result).stopReason;
      // When interrupted equals TRUE the worker stops with the result's own stop reason; null or
      // FALSE goes on to the state check.
      if (Preconditions2.areEqual(workSpec.interrupted, Boolean.TRUE)) {
        Logger.get().debug(TAG, "Worker " + workSpec.workerClassName + " was interrupted. Backing off.");
        runner.stop(stopReason);
        rescheduled = true;
      } else {
        WorkInfo.State state = workSpecDao.getState(workSpecId);
        if (state == null || state.isFinished()) {
          Logger.get().debug(TAG, "Status for " + workSpecId + " is " + state + " ; not doing any work");
        } else {
          Logger.get().debug(TAG, "Status for " + workSpecId + " is " + state
              + "; not doing any work and rescheduling for later execution");
          // Unfinished work goes back to ENQUEUED with the stop reason recorded and the period
          // start reset to -1.
          workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
          workSpecDao.setStopReason(stopReason, workSpecId);
          workSpecDao.setPeriodStartTime(workSpecId, -1L);
          rescheduled = true;
        }
      }
    }

    return rescheduled;
  }
}
