package dalvorix;

/**
 * Told when a payload is complete; cancelled tells whether it was given up.
 */
public interface PayloadListener {
    void onComplete(Payload payload, boolean cancelled);
}
