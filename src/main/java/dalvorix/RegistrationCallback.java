package dalvorix;

/**
 * Told when a remote registration completes.
 */
public interface RegistrationCallback {
    void onRegistered(Object result);
}
