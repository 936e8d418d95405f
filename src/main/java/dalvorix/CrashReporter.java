/*
 * Sends crash events through a shared, static LogUploader once a shared latch has been opened. The
 * constructor queues a VariationsRefresher on the host's executor. The report method first blocks
 * on the latch; then, if reporting is enabled and an uploader is set, it builds a CrashEvent,
 * serializes it and submits it through a PathVisitor. Any exception raised along the way is
 * swallowed.
 */
package dalvorix;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class CrashReporter {

	public final AdIdHolder host;
    public volatile Boolean enabled;
    /**
     * The latch is static, so every instance waits on the same signal, and report blocks until
     * something opens it.
     */
    public static final ConditionVariable readyLatch = new ConditionVariable();
    public static volatile LogUploader reporter = null;
    public static volatile Random random = null;

	public CrashReporter(final AdIdHolder provider) {
        this.host = provider;

        host.executor.execute(new VariationsRefresher(5, this));
	}

	public final void report(final int code, final int messageId, final long systemTime, final String argument,
                final Exception e) {
		try {
			// The call blocks indefinitely until the latch is opened.
			readyLatch.block();

            // enabled is a boxed Boolean. A null value throws on unboxing, the catch absorbs it,
            // and nothing is sent.
            if (enabled && reporter != null) {
                ForwardingDataSourceBase rBuilder = CrashEvent.newBuilder();
                rBuilder.copyOnWrite();
                ((CrashEvent) rBuilder.instance).setPackageName(host.context.getPackageName());
                rBuilder.copyOnWrite();
                ((CrashEvent) rBuilder.instance).setTime(systemTime);
                if (argument != null) {
                    rBuilder.copyOnWrite();
                    ((CrashEvent) rBuilder.instance).setArgument(argument);
                }
                // The full stack trace and the exception's class name are added only when there is
                // an exception to describe.
                if (e != null) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));

                    String stackTrace = writer.toString();
                    rBuilder.copyOnWrite();
                    ((CrashEvent) rBuilder.instance).setStackTrace(stackTrace);

                    String className = e.getClass().getName();
                    rBuilder.copyOnWrite();
                    ((CrashEvent) rBuilder.instance).setExceptionClass(className);
                }
                LogUploader send = reporter;

                final CrashEvent result = (CrashEvent) rBuilder.build();
                byte[] bytes = result.toByteArray();
                // send is a local copy of the volatile field. getClass throws if it is null, and
                // the catch absorbs that.
                send.getClass();
                PathVisitor visitor = new PathVisitor(send, bytes);
                visitor.eventCode = code;
                // -1 means there is no message id, so the visitor keeps its own default.
                if (messageId != -1) {
                    visitor.messageId = messageId;
                }
                visitor.submit();
            }
		} catch (final Exception exc) {
            // failures while reporting are ignored
		}
	}
}
