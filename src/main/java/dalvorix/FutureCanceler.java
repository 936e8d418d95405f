/*
 * Completes the future with the shared NULL_RESULT marker, but only if no value has been set yet.
 */
package dalvorix;

public final class FutureCanceler extends FutureBase {
    public final boolean setNullResult(Object obj) {
        // The compare-and-set succeeds only while the value is still null. If the future was
        // already set or cancelled, this returns false and leaves it unchanged. The argument is
        // ignored.
        if (FutureBase.atomicHelper.casValue(this, null, FutureBase.NULL_RESULT)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }
}
