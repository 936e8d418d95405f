/*
 * Retries an unsafe compare-and-swap on a reference field until it succeeds, or returns false once
 * the field no longer holds the expected value.
 */
package dalvorix;

import sun.misc.Unsafe;

public abstract class CasHelper {
    public static boolean compareAndSetField(Unsafe unsafe, PendingResult target, long offset, PendingNode expected, PendingNode update) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
