/*
 * Runs one of the two callbacks in the owning photo request's CallbackPair, chosen by index: 0
 * fires the second callback and any other value fires the first; the owner's callbacks field must
 * hold a CallbackPair.
 */
package dalvorix;

public final class DispatchRunnable implements Runnable {
    public final int index;
    public final PhotoRequest owner;

    public DispatchRunnable(PhotoRequest photoRequest, int i) {
        this.index = i;
        this.owner = photoRequest;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                ((CallbackPair) this.owner.callbacks).secondCallback.onTrigger();
                return;
            default:
                ((CallbackPair) this.owner.callbacks).firstCallback.onTrigger();
                return;
        }
    }
}
