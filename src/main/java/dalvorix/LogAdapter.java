/*
 * Debug logger that writes either through Android's Log with the fixed tag "isoparser" or through
 * a java.util.logging Logger, chosen by the kind code. Kind 1 stores a Logger named by the string,
 * and every other kind stores the string itself.
 */
package dalvorix;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogAdapter extends LogUtil {
    public final int kind;
    public final Object target;

    public LogAdapter(final String s, final int kind) {
        super(19);
        this.kind = kind;
        switch (this.kind) {
            default: {
                this.target = s;
                break;
            }
            case 1: {
                this.target = Logger.getLogger(s);
                break;
            }
        }
    }

    @Override
    public final void debug(final String s) {
        switch (this.kind) {
            default: {
                final Logger logger = (Logger)this.target;
                final Level fine = Level.FINE;
                logger.logp(fine, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", s);
                return;
            }
            case 0: {
                // Kind 0 writes "name:message", for example "box:read". String.valueOf turns a
                // null message into "null".
                final String value = String.valueOf((String) this.target);
                final String value2 = String.valueOf(s);
                Log.d("isoparser", new StringBuilder(value.length() + 1 + value2.length()).append(value).append(":").append(value2).toString());
            }
        }
    }
}
