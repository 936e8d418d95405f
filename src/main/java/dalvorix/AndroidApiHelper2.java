/*
 * Static wrappers over newer platform calls: one sets a JobInfo trace tag, the other creates a
 * loudness controller whose updates are delivered through DirectExecutor.INSTANCE.
 */
package dalvorix;

import android.app.job.JobInfo;
import android.media.LoudnessCodecController;

public abstract class AndroidApiHelper2 {

    public static void setTraceTag(final JobInfo.Builder builder, final String traceTag) {
        builder.setTraceTag(traceTag);
    }

    public static LoudnessCodecController createLoudnessController(final int audioSession, final LoudnessUpdatesListener listener) {
        return LoudnessCodecController.create(audioSession, DirectExecutor.INSTANCE, listener);
    }
}
