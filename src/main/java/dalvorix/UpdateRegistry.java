package dalvorix;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The location suppliers in use, which get the location settings again when they are saved.
 */
public final class UpdateRegistry {
    public static final Set<LocationState> updates = new CopyOnWriteArraySet<>();

    private UpdateRegistry() {
    }
}
