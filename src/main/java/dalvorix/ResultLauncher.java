/*
 * Forwards launch, unregister and getContract to the wrapped launcher, so the contract, the
 * registration and the launch options all stay those of the launcher passed in.
 */
package dalvorix;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * The launcher that a screen's registerResult gives back.
 */
public final class ResultLauncher extends ActivityResultLauncher<Object> {
    public final ActivityResultLauncher<Object> launcher;

    public ResultLauncher(final ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    @Override
    public void launch(final Object input, final ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }

    @Override
    public void unregister() {
        launcher.unregister();
    }

    @Override
    public ActivityResultContract<Object, ?> getContract() {
        return launcher.getContract();
    }
}
