package dalvorix;

import kotlin.Unit;

/** Holder of kotlin.Unit under the name the renamed coroutine code uses. */
public final class ProducerState {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private ProducerState() {
    }
}
