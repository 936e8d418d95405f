package dalvorix;

import androidx.activity.result.ActivityResultCallback;

/**
 * Told the answer of a permission request. Kind 2 (notifications): nothing further to do, the
 * settings page reads the permission again when shown.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Object> {
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
