/*
 * Wraps a media period that only exists once prepare asks the media source to create it. Before
 * that, the loading queries answer conservatively and error checks go to the source; afterwards
 * most calls are forwarded to the inner period. The outer callback and the inner period can arrive
 * in either order, and whichever arrives second starts the inner prepareWithCallback with this
 * wrapper as callback. The inner period's onPrepared and continue-loading requests are therefore
 * reported outward with the wrapper in its place.
 */
package dalvorix;

public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public MediaPeriodCallback callback;
    public final Allocator allocator;
    public final LoadEventInfo mediaPeriodId;
    public BaseMediaSource mediaSource;
    public MediaPeriod period;
    /**
     * A one-shot start position override. The sentinel value means none is set, and then
     * preparation falls back to startPositionUs.
     */
    public long pendingSeekUs;
    public final long startPositionUs;

    public DeferredMediaPeriod(LoadEventInfo mediaPeriodId, Allocator allocator, long startPositionUs) {
        this.mediaPeriodId = mediaPeriodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    @Override
    public final void maybeThrowPrepareError() {
        // Before prepare has created the period, errors come from the source's refresh step
        // instead. If neither period nor source is set, nothing is thrown.
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        BaseMediaSource baseMediaSource = this.mediaSource;
        if (baseMediaSource != null) {
            baseMediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        long pendingUs = this.pendingSeekUs;
        // The override applies only when the caller still asks for the original start. For
        // example, with start 0 and pending 5000000, a call at 0 becomes 5000000, while a call at
        // 2000000 keeps 2000000.
        if (pendingUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = pendingUs;
        }
        // The override is cleared in every case, so a later selectTracks never reapplies it.
        this.pendingSeekUs = -9223372036854775807L;
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        // This call and the other plain forwards below need prepare to have run first; with no
        // period they fail with a NullPointerException.
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        String str = TimeConstants.TAG;
        // The wrapper is reported instead of the inner loader, so the outer callback only ever
        // sees this object.
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void discardBuffer(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        mediaPeriod.discardBuffer(positionUs);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public final long seekToUs(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        SequenceableLoader sequenceableLoader = this.period;
        // Returns false until the inner period exists, so no load starts early.
        return sequenceableLoader != null && sequenceableLoader.continueLoading(loadingInfo);
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        String str = TimeConstants.TAG;
        // Relays preparation as this wrapper, matching the object the outer callback was given.
        mediaPeriodCallback.onPrepared(this);
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        SequenceableLoader sequenceableLoader = this.period;
        String str = TimeConstants.TAG;
        sequenceableLoader.reevaluateBuffer(positionUs);
    }

    @Override
    public final void prepareWithCallback(MediaPeriodCallback mediaPeriodCallback, long positionUs) {
        // The callback is stored before the check so that a later prepare can find it and start
        // the inner preparation itself.
        this.callback = mediaPeriodCallback;
        MediaPeriod mediaPeriod = this.period;
        // If the period does not exist yet, inner preparation waits for prepare. Otherwise it
        // starts now at the pending override or the start position.
        if (mediaPeriod != null) {
            long pendingUs = this.pendingSeekUs;
            if (pendingUs == -9223372036854775807L) {
                pendingUs = this.startPositionUs;
            }
            mediaPeriod.prepareWithCallback(this, pendingUs);
        }
    }

    /**
     * Needs mediaSource to be set; getClass acts as a null check that throws before createPeriod
     * is reached. The period is created at the pending override if there is one, else at
     * startPositionUs. It is only prepared here if prepareWithCallback has already supplied a
     * callback.
     */
    public final void prepare(LoadEventInfo mediaPeriodId) {
        long positionUs = this.pendingSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        BaseMediaSource baseMediaSource = this.mediaSource;
        baseMediaSource.getClass();
        MediaPeriod createPeriod = baseMediaSource.createPeriod(mediaPeriodId, this.allocator, positionUs);
        this.period = createPeriod;
        if (this.callback != null) {
            createPeriod.prepareWithCallback(this, positionUs);
        }
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public final long readDiscontinuity() {
        MediaPeriod mediaPeriod = this.period;
        String str = TimeConstants.TAG;
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public final long getBufferedPositionUs() {
        SequenceableLoader sequenceableLoader = this.period;
        String str = TimeConstants.TAG;
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        SequenceableLoader sequenceableLoader = this.period;
        String str = TimeConstants.TAG;
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public final boolean isLoading() {
        SequenceableLoader sequenceableLoader = this.period;
        // Reports not loading while the inner period is still missing.
        return sequenceableLoader != null && sequenceableLoader.isLoading();
    }
}
