/*
 * produce does no work itself. It builds a ProduceTask from the stored channel, key, options and
 * consumer plus the given scope, hands it to the executor and returns Unit at once, so the work
 * runs wherever the executor runs it.
 */
package dalvorix;

import java.util.concurrent.Executor;

public final class ProducerLauncher implements ProducerInterface {
    public final Executor executor;
    public final CompatUtils channel;
    public final String key;
    public final ValueSupplier options;
    public final FinderCallback consumer;

    public ProducerLauncher(Executor exec, CompatUtils chan, String str, ValueSupplier opts, FinderCallback consumer2) {
        executor = exec;
        channel = chan;
        key = str;
        options = opts;
        consumer = consumer2;
    }

    @Override
    public Object produce(ProducerScope producerScope) {
        ProduceTask runnable = new ProduceTask(channel, key, options, consumer, producerScope);
        executor.execute(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
