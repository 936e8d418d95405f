package dalvorix;

import android.media.MediaCodecInfo;

/** Stand-in for ExoPlayer's performance-point helper: the 1280x720 at 60 fps point the AVC check compares with. */
public final class PerformancePointUtils {
    private static MediaCodecInfo.VideoCapabilities.PerformancePoint target;

    private PerformancePointUtils() {
    }

    public static synchronized void ensureLoaded() {
        if (target == null) {
            target = new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
        }
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint targetPoint() {
        return target;
    }
}
