/*
 * Runnable whose mode picks one of two jobs: mode 0 sets up and starts an advertising ID client
 * for an AdIdHolder, and any other mode refreshes AdIdCache for the holder's context. Mode 0
 * writes the holder's shared client field, and any throwable from either job leaves run unwrapped.
 */
package dalvorix;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

public final class AdIdTask implements Runnable {
    public final int mode;
    public final AdIdHolder owner;

    public AdIdTask(AdIdHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {

                case 0:
                    final AdIdHolder owner = this.owner;
                    try {
                        // A client is started only when none exists and the holder is enabled, so
                        // repeated mode-0 runs after a success do nothing.
                        if (owner.client == null && owner.enabled) {
                            AdvertisingIdClient client = new AdvertisingIdClient(owner.context);
                            client.start();
                            owner.client = client;
                        }
                    } catch (AdIdException | IOException e) {
                        // After a failed start the client stays null, so the next mode-0 run tries
                        // again.
                        owner.client = null;
                    }
                    return;

                default:
                    // Every mode other than 0, negative values included, takes this path.
                    AdIdCache.refresh(this.owner.context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
