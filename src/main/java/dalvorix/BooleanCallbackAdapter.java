/*
 * Wraps one of three target kinds behind BooleanCallback; each constructor records a mode number
 * that onToggle later uses to cast the stored target back and choose how the state is delivered.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.Objects;

/**
 * Forwards a boolean state change to one of several target kinds.
 */
public final class BooleanCallbackAdapter implements BooleanCallback {

    /**
     * Mode 1; a null target fails here with NullPointerException before the target is stored.
     */
    public BooleanCallbackAdapter(final BooleanTarget1 target) {
        this.mode = 1;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public BooleanCallbackAdapter(final BooleanTarget2 target) {
        this.mode = 2;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public BooleanCallbackAdapter(final ToggleTarget target) {
        this.mode = 0;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public final int mode;
    public final Object target;

    /**
     * Passes the new state on to the wrapped target.
     *
     * @param success the new state
     */
    @Override
    public final void onToggle(boolean success) {
        // Modes 1 and 2 forward only while the forwardToggle flag reads true, otherwise the state
        // is dropped; mode 0 reaches the default branch and always delivers.
        switch (this.mode) {
            case 2:
                if (((Boolean) zzbd.zzc().readFlag(AdFlags.forwardToggle)).booleanValue()) {
                    ((BooleanTarget2) this.target).setEnabled(success);
                    break;
                } else
                    break;
            case 1:
                if (((Boolean) zzbd.zzc().readFlag(AdFlags.forwardToggle)).booleanValue()) {
                    ((BooleanTarget1) this.target).setEnabled(success);
                    break;
                } else
                    break;
            default:
                // true maps to onEnabled and false to onDisabled, e.g. onToggle(false) in mode 0
                // calls onDisabled.
                if (success)
                    ((ToggleTarget) this.target).onEnabled();
                else
                    ((ToggleTarget) this.target).onDisabled();
                break;
        }
    }
}
