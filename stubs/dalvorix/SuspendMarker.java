package dalvorix;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Holder of kotlin's COROUTINE_SUSPENDED marker under the name the renamed coroutine code uses. */
public final class SuspendMarker {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendMarker() {
    }
}
