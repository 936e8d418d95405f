package dalvorix;

/**
 * Result listener of a subscription handled on the settings' ad page: kind 0 on success, 1 on
 * failure.
 */
public final class CallbackListener {

    public final Object owner;

    public final int kind;

    public CallbackListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
