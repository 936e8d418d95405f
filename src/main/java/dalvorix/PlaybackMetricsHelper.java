/*
 * Static shortcuts over the android.media.metrics builders, which the platform offers from API
 * level 31: factories for the metrics, network, error, state and track-change builders, and
 * setters that each write one field of a PlaybackMetrics.Builder. Setters returning void drop the
 * builder the platform call returns, so only setDefaultPlayerName and setPlayerVersion can be
 * chained.
 */
package dalvorix;

import android.media.metrics.LogSessionId;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsHelper {
  public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
    builder.setStreamType(streamType);
  }

  public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
    builder.setPlaybackType(playbackType);
  }

  public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
    builder.setDrmType(drmType);
  }

  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

  public static PlaybackMetrics.Builder setDefaultPlayerName(PlaybackMetrics.Builder builder) {
    // Writes a fixed player name and returns the builder for chaining.
    return builder.setPlayerName("AndroidXMedia3");
  }

  public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
    return new PlaybackStateEvent.Builder();
  }

  /**
   * The track type is passed to the constructor, not set afterwards.
   */
  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }

  public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int framesDropped) {
    builder.setVideoFramesDropped(framesDropped);
  }

  public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
    builder.setStreamSource(streamSource);
  }

  /**
   * Takes the duration in milliseconds, as the Millis setter expects; setMediaDuration below works
   * the same way.
   */
  public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long networkTransferDuration) {
    builder.setNetworkTransferDurationMillis(networkTransferDuration);
  }

  /**
   * Compares with equals against LOG_SESSION_ID_NONE, so a null argument throws
   * NullPointerException.
   */
  public static boolean isNoneSessionId(LogSessionId logSessionId) {
    return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
  }

  /**
   * The parameter is the builder itself; the version string written is fixed.
   */
  public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder playerVersion) {
    return playerVersion.setPlayerVersion("1.9.0-beta01");
  }

  public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
    builder.setVideoFramesPlayed(videoFramesPlayed);
  }

  public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
    builder.setNetworkBytesRead(networkBytesRead);
  }

  public static void setMediaDuration(PlaybackMetrics.Builder builder, long mediaDuration) {
    builder.setMediaDurationMillis(mediaDuration);
  }

}
