package dalvorix;

import java.util.List;

/**
 * Stand-in for androidx.work's DependencyDao as copied into BackgroundTask: refuses.
 */
public class DependencyDao {
    public Object database;

    public List getDependencies(String id) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }
}
