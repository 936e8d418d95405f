package dalvorix;

/**
 * Receives one result (of an activity launch, a permission request or a dialog).
 */
public interface ValueReceiver {
    void onResult(Object result);
}
