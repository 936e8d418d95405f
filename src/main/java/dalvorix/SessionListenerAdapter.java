/*
 * Adapts player events to the reporters held by a ClientProvider and reacts only to the first
 * rendered frame. Every other callback has an empty body, so state changes, track changes, errors,
 * seeks, buffering, volume and loading events are all ignored here.
 */
package dalvorix;

public final class SessionListenerAdapter implements AdEventListener2 {
    /**
     * Supplies the four reporters. Each field is cast to its reporter type when used, so a field
     * holding another type throws ClassCastException on the first frame.
     */
    public final ClientProvider listeners;

    public SessionListenerAdapter(ClientProvider listeners) {
        this.listeners = listeners;
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackStateChanged(int state) {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onTracksChanged(TrackInfo tracks) {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlayerError(PlaybackError error) {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlayerErrorChanged(PlaybackError error) {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onRenderedFirstFrame() {
        // Reports run in a fixed order: impression, viewability, activity, then lifecycle. An
        // exception in one of them stops the rest. The method keeps no record of earlier calls, so
        // each call triggers all four reports again.
        ClientProvider listeners = this.listeners;
        ((ImpressionReporter) listeners.impressionReporter).report();
        ((ViewabilityReporter) listeners.viewabilityReporter).report();
        ((ActivityReporter) listeners.activityReporter).report();
        ((LifecycleReporter) listeners.lifecycleReporter).report();
    }

    @Override  // dalvorix.AdEventListener2
    public final void onSeekProcessed() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackStarted() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackPaused() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackResumed() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackStopped() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlaybackEnded() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onBufferingStarted() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onBufferingEnded() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onVolumeMuted() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onVolumeUnmuted() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onSurfaceSizeChanged() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onLoadingStarted() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onLoadingFinished() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onPlayerReleased() {
    }

    @Override  // dalvorix.AdEventListener2
    public final void onTimelineChanged() {
    }
}
