/*
 * A named task that runs one scan and passes the outcome to a collector. compute turns any
 * throwable from scan into a ScanOutcome with code 2. The outcome is queued only if the collector
 * still lists the source as pending, and is dropped otherwise.
 */
package dalvorix;

public final class ScanTask extends BaseTask {
    public final ScanSource source;
    public final ResultCollector collector;

    public ScanTask(String str, ScanSource source, ResultCollector collector) {
        super(str);
        this.source = source;
        this.collector = collector;
    }

    @Override // dalvorix.BaseTask
    public final long compute() {
        try {
            ScanOutcome scanOutcome;
            ScanSource scanSource = this.source;
            try {
                scanOutcome = scanSource.scan();
            } catch (Throwable th) {
                scanOutcome = new ScanOutcome(scanSource, th, 2);
            }
            ResultCollector resultCollector = this.collector;
            if (resultCollector.pending.contains(scanSource)) {
                // Anything thrown while queuing reaches the outer catch and is rethrown unchanged,
                // without being declared.
                resultCollector.results.put(scanOutcome);
            }
            // Always returns -1 once the scan has been handled.
            return -1L;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
