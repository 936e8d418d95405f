/*
 * Puts two AndroidX contracts behind Object input and output, chosen by kind. Kind 2 delegates to
 * RequestPermission with a String permission; any other kind delegates to StartActivityForResult
 * with an Intent. Input of the wrong type for the kind throws ClassCastException.
 */
package dalvorix;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Activity result contracts: kind 3 starts an activity for its result (delivered as
 * {@link ActivityResult}), kind 2 asks for one permission (delivered as Boolean).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public ResultContract(final int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(final Context context, final Object input) {
        if (kind == 2)
            return new ActivityResultContracts.RequestPermission().createIntent(context, (String) input);
        return new ActivityResultContracts.StartActivityForResult().createIntent(context, (Intent) input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(final Context context, final Object input) {
        if (kind == 2) {
            final SynchronousResult<Boolean> result = new ActivityResultContracts.RequestPermission()
                .getSynchronousResult(context, (String) input);
            // A non-null result means the permission is already granted, so no activity is
            // launched; its Boolean is rewrapped as Object.
            return result == null ? null : new SynchronousResult<Object>(result.getValue());
        }
        // Starting an activity never yields an immediate result, so the launcher always starts it.
        return null;
    }

    @Override
    public Object parseResult(final int resultCode, final Intent intent) {
        if (kind == 2)
            return new ActivityResultContracts.RequestPermission().parseResult(resultCode, intent);
        // Non-permission results are wrapped in the app's ActivityResult, with 0 as its first
        // value.
        return new ActivityResult(0, resultCode, intent);
    }
}
