/*
 * Static helpers that each wrap one Android platform call. They add content URI triggers and
 * content delays to a JobInfo.Builder, return the ICU UTC time zone, and set standalone
 * capitalization on an ICU DateFormat. One helper calls a BiConsumer with a fixed first argument,
 * and one does nothing.
 */
package dalvorix;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;

import java.util.function.BiConsumer;

public abstract class JobApiCompat {

    public static JobInfo.TriggerContentUri createContentUri(Uri registeredUri, int flags) {
        return new JobInfo.TriggerContentUri(registeredUri, flags);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noOp() {

    }

    public static void setContentUpdateDelay(JobInfo.Builder jobBuilder, long delay) {
        jobBuilder.setTriggerContentUpdateDelay(delay);
    }

    public static void addContentUri(JobInfo.Builder jobBuilder, JobInfo.TriggerContentUri uri) {
        jobBuilder.addTriggerContentUri(uri);
    }

    public static void setStandaloneCapitalization(DateFormat df) {
        df.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    /**
     * Passes the integer 0 as the first argument, so consumer.accept(0, t) runs with t as the
     * second.
     */
    public static void acceptWithZero(BiConsumer consumer, Integer t) {
        consumer.accept(0, t);
    }

    public static void setContentMaxDelay(JobInfo.Builder jobBuilder, long delay) {
        jobBuilder.setTriggerContentMaxDelay(delay);
    }
}
