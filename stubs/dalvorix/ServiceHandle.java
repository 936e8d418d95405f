package dalvorix;

/**
 * Stand-in for the Play Billing client connection handle. Its enabledFlag tells whether ads are
 * on: connected and no ad-free product owned.
 */
public final class ServiceHandle {

    public final Object enabledFlag;

    public final boolean connected;

    public volatile boolean released;

    public ServiceHandle(boolean connected) {
        this.connected = connected;
        final DispatchHolder flag = new DispatchHolder(0);
        flag.setLocked(Boolean.valueOf(connected && !StationRepository.hasAdFreePurchase()));
        this.enabledFlag = flag;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isConnected() {
        return connected;
    }
}
