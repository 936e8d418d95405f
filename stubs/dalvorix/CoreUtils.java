package dalvorix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for okhttp's Util list helpers (see ConnectionAddress): unmodifiable copies.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static List listOf(final Object[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    public static List copyOf(final List items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
