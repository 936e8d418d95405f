package dalvorix;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Player-wide settings: a counter of created sources.
 */
public final class PlayerConfig {
    public static final AtomicInteger COUNTER = new AtomicInteger();

    private PlayerConfig() {
    }
}
