/*
 * Forwards java.util.logging records to LogDispatcher.log with the logger name, a numeric
 * priority, the message and any thrown exception. Levels above INFO, such as WARNING (900), map to
 * 5; INFO (800) maps to 4; anything lower, such as FINE (500), maps to 3. Nothing is buffered, so
 * flush and close have no work to do.
 */
package dalvorix;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogBridgeHandler extends Handler {
    public static final LogBridgeHandler INSTANCE = new LogBridgeHandler();

    @Override
    public void publish(LogRecord logRecord) {
        CopyOnWriteArraySet loggers = LogDispatcher.loggers;
        String loggerName = logRecord.getLoggerName();
        // 5 = warning, 4 = info, 3 = debug
        int priority = logRecord.getLevel().intValue() > Level.INFO.intValue() ? 5
                : logRecord.getLevel().intValue() == Level.INFO.intValue() ? 4
                : 3;
        String message = logRecord.getMessage();
        Throwable getThrown = logRecord.getThrown();
        LogDispatcher.log(loggerName, priority, message, getThrown);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
