package dalvorix;

/**
 * Posted on the content once it is laid out: kind 0 applies the zoom of the container to it.
 */
public final class LayoutScrollRunnable implements Runnable {
    public final ChartLayout layout;
    public final int kind;

    public LayoutScrollRunnable(ChartLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                layout.applyScale();
                break;
        }
    }
}
