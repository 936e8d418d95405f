package dalvorix;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for kotlin's EmptyList as okhttp uses it (see ConnectionAddress).
 */
public final class EmptyCollection {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyCollection() {
    }
}
