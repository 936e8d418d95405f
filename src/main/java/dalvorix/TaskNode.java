package dalvorix;

/**
 * A named task that a runner runs once; compute returns the delay in ns until the next run, or -1
 * when it is done.
 */
public abstract class TaskNode {
    public final String name;

    public TaskNode(String name) {
        this.name = name;
    }

    public abstract long compute();

    @Override
    public String toString() {
        return name;
    }
}
