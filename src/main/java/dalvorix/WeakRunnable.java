/*
 * A Runnable that holds its receiver only weakly, so a queued task does not keep the receiver
 * alive. When run, it sends PrimarySignal for index 0 and SecondarySignal for any other index. If
 * the receiver has already been collected, it does nothing.
 */
package dalvorix;

import java.lang.ref.WeakReference;

public final class WeakRunnable implements Runnable {
    public final int index;
    public final WeakReference<SignalReceiver> targetRef;

    public WeakRunnable(SignalReceiver target, int index) {
        this.index = index;
        switch (index) {
            case 1:
            default:
                targetRef = new WeakReference(target);
                break;
        }
    }

    @Override
    public final void run() {
        switch (index) {
            case 1:
            default:
                // A collected receiver leaves the reference empty, and the signal is skipped.
                SignalReceiver target = targetRef.get();
                if (target != null) {
                    target.onSignal(SecondarySignal.INSTANCE);
                }
                break;
            case 0:
                target = targetRef.get();
                if (target != null) {
                    target.onSignal(PrimarySignal.INSTANCE);
                }
                break;
        }
    }
}
