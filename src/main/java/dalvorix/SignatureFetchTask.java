/*
 * Signal task that writes the marker "E" and then a Base64-encoded per-package value to its data
 * source. The value comes from a reflective static method called with the Context. It is cached
 * per package name in a shared AtomicReference from signatureCache, so later tasks for the same
 * package reuse it instead of invoking the method again.
 */
package dalvorix;

import android.content.Context;
import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

public final class SignatureFetchTask extends SignalTask {
    public static final ToolbarHolder signatureCache;
    public final Context context;


    static {
        signatureCache = new ToolbarHolder(13);
    }

    public SignatureFetchTask(final AdIdHolder adIdHolder, final Scheduler scheduler, final int n, final Context context) {
        super(adIdHolder, "BJ0iIx7YCr6PyW+pyNNozQaB62BBi5nixFl6WJUaFdU4X2GlfptGfOLgFJ7ri6Ag", "ovMA5nrmsfMPPc1p4911nPRjAFxE4I+3QWZwZMrn+uQ=", scheduler, n, 29);
        this.context = context;
    }

    @Override
    public final void computeSignature() throws IllegalAccessException, InvocationTargetException {
        final ForwardingDataSourceBase output = this.dataSource;
        output.open();
        ((DataConnection) output.connection).write("E");
        final Context context = this.context;
        // Check, lock, then check again, so concurrent tasks for one package invoke the method
        // once and the rest read the stored value.
        final AtomicReference reference = SignatureFetchTask.signatureCache.getOrCreate(context.getPackageName());
        if (reference.get() == null) {
            synchronized (reference) {
                if (reference.get() == null) {
                    reference.set((String) method.invoke(null, context));
                }
            }
        }
        final String signatureSelector = (String) reference.get();
        final ForwardingDataSourceBase output2 = this.dataSource;
        // Opening and writing happen under the data source's lock, so another writer cannot
        // interleave with this write. getBytes uses the platform default charset.
        synchronized (output2) {
            String encoded = Base64.encodeToString(signatureSelector.getBytes(), 11);
            output2.open();
            ((DataConnection) output2.connection).write(encoded);
        }
    }
}
