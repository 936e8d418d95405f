/*
 * Runs one of four MainActivity actions, chosen by taskId, when called. Ids 0 and 2 return null.
 * Id 1 and any other id run an ActivityTask and return Boolean.TRUE.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.gui.MainActivity;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

import java.util.concurrent.Callable;

public final class MainActivityTask implements Callable {
    public final int taskId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        final int taskId = this.taskId;
        MainActivity activity = this.activity;
        switch (taskId) {
            case 0: {
                MainActivityAction onVehicleLoaded = new MainActivityAction(activity, 0);
                // With no stored vehicles, the action is posted straight to the UI. Otherwise it
                // is wrapped in an InsetsConsumer and handed to a BackgroundLoadTask run on the
                // app's executor.
                if (FuelDatabase.THE_INSTANCE.getAllVehicles().isEmpty()) {
                    UiTasks.post(onVehicleLoaded);
                } else {
                    new BackgroundLoadTask(new InsetsConsumer(1, onVehicleLoaded)).executeOn(DalvoRixApp.getInstance().executor);
                }
                return null;
            }
            case 1: {
                new ActivityTask(activity, 1).execute(null);
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity, FavoritesActivity.class));
                return null;
            }
            // Any id other than 0, 1 and 2 runs ActivityTask with 0, unlike case 1, which passes
            // 1.
            default: {
                new ActivityTask(activity, 0).execute(null);
                break;
            }
        }
        return Boolean.TRUE;
    }
}
