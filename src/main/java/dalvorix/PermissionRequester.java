package dalvorix;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Asks for a runtime permission (BackgroundTask kind 8 asks for POST_NOTIFICATIONS); the launcher
 * is registered on first use.
 */
public final class PermissionRequester {
    public final ResultRegistry registry;
    public ActivityResultContract contract;
    public final ActivityResultContract defaultContract = new ActivityResultContracts.RequestPermission();
    public ActivityResultLauncher launcher;

    public PermissionRequester(ComponentActivity activity) {
        this.registry = new ResultRegistry(activity, "dalvorix.permission");
        this.contract = null;
        this.launcher = null;
    }
}
