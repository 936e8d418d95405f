package dalvorix;

import kotlin.ResultKt;

/** Calls kotlin's Result.throwOnFailure (internal to Kotlin callers, public to Java) for the renamed coroutine code. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object outcome) {
        ResultKt.throwOnFailure(outcome);
    }
}
