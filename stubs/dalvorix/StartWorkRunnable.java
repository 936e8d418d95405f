package dalvorix;

/**
 * Stand-in for WorkManager's StartWorkRunnable (see Processor): starts nothing.
 */
public final class StartWorkRunnable implements Runnable {
    public final Processor processor;
    public final WorkId workId;

    public StartWorkRunnable(final Processor processor, final WorkId workId, final boolean retry, final int reason) {
        this.processor = processor;
        this.workId = workId;
    }

    /**
     * Empty here, unlike WorkManager's StartWorkRunnable, whose run asks its Processor to start
     * the work.
     */
    @Override
    public void run() {
    }
}
