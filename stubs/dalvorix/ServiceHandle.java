package dalvorix;

/**
 * Stand-in for the Play Billing client connection handle. Connected only when a test made billing
 * available.
 */
public final class ServiceHandle {

    public final Object enabledFlag;

    public final boolean connected;

    public volatile boolean released;

    public ServiceHandle(boolean connected) {
        this.connected = connected;
        final DispatchHolder flag = new DispatchHolder(0);
        flag.setLocked(Boolean.valueOf(connected));
        this.enabledFlag = flag;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isConnected() {
        return connected;
    }
}
