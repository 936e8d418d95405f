package dalvorix;

import androidx.work.impl.model.WorkGenerationalId;

/**
 * Told when a payload is complete; cancelled tells whether it was given up.
 */
public interface PayloadListener {
    void onComplete(WorkGenerationalId payload, boolean cancelled);
}
