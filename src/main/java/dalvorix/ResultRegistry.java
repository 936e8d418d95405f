/*
 * Registers launchers through the activity's ActivityResultRegistry under one fixed key.
 * Registration without a lifecycle owner can happen after onCreate, but it is not unregistered
 * automatically, so the caller must call unregister.
 */
package dalvorix;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Registers activity-result launchers of an activity at any time (with a fixed key).
 */
public final class ResultRegistry {
    public final ComponentActivity activity;
    public final String key;

    public ResultRegistry(ComponentActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public ActivityResultLauncher register(ActivityResultContract contract, ActivityResultCallback callback) {
        return this.activity.getActivityResultRegistry().register(this.key, contract, callback);
    }
}
