package dalvorix;

import androidx.work.Data;

/**
 * Stand-in for androidx.work's "set output" DAO lambda as copied into BackgroundTask.
 */
public final class SetOutputRunnable {
    public final int kind;
    public final Data data;
    public final String id;

    public SetOutputRunnable(int kind, Data data, String id) {
        this.kind = kind;
        this.data = data;
        this.id = id;
    }
}
