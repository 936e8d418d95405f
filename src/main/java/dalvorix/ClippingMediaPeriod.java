/*
 * Wraps a DeferredMediaPeriod and clips what it reports to an end time, while preparation, loading
 * and buffer calls pass straight through. Positions from track selection are clamped to at most
 * endUs, and seeks and discontinuities to the range zero to endUs. Load and buffered positions at
 * or past endUs are reported as Long.MIN_VALUE. Streams handed to the caller are
 * ClippingSampleStream wrappers that are unwrapped before each call into the child and rewrapped
 * after it. A pending initial discontinuity starts at zero, is set again by selectTracks, and is
 * either consumed by the first readDiscontinuity or cleared by seekToUs.
 */
package dalvorix;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriodCallback {

  /** The wrapped media period. */
  public final DeferredMediaPeriod mediaPeriod;

  /**
   * The position of the pending initial discontinuity, in microseconds, or -9223372036854775807
   * if none is pending.
   */
  public long pendingInitialDiscontinuityUs;

  /** The end time of the clipped media period, in microseconds, or {@link Long#MIN_VALUE}. */
  public long endUs;

  /**
   * Set by prepare and used for onPrepared and continue-loading events with this period as the
   * source, so prepare must run before the child reports either event.
   */
  public MediaPeriodCallback callback;
  /**
   * Wrappers returned from selectTracks, index-aligned with the caller's streams array; seekToUs
   * resets their sentEos flag.
   */
  public ClippingSampleStream[] sampleStreams;

  /**
   * Creates a new clipping media period that provides a clipped view of the specified {@code
   * mediaPeriod}'s sample streams.
   *
   * @param mediaPeriod The media period to clip.
   * @param endUs The end time of the clipped media period, in microseconds, or {@link
   * Long#MIN_VALUE} to not clip at the end.
   */
  public ClippingMediaPeriod(DeferredMediaPeriod mediaPeriod, long endUs) {
    this.mediaPeriod = mediaPeriod;
    sampleStreams = new ClippingSampleStream[0];
    pendingInitialDiscontinuityUs = 0;
    this.endUs = endUs;
  }

  @Override
  public void prepare(MediaPeriodCallback callback, long positionUs) {
    this.callback = callback;
    // Passing this instead of the caller's callback routes the child's onPrepared through this
    // class, so the caller sees the clipping period as the source.
    mediaPeriod.prepare(/* callback= */ this, positionUs);
  }

  @Override
  public void maybeThrowPrepareError() {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public long selectTracks(
      TrackSelection[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    sampleStreams = new ClippingSampleStream[streams.length];
    SampleStream[] childStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      // Each non-null incoming stream must be a ClippingSampleStream or the cast throws; the child
      // only ever sees the inner stream.
      sampleStreams[i] = (ClippingSampleStream) streams[i];
      childStreams[i] = sampleStreams[i] != null ? sampleStreams[i].sampleStream : null;
    }
    long enablePositionUs =
        mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags,
            positionUs);
    long offsetEnablePositionUs = positionUs;
    long endUs = this.endUs;
    long clippedEnablePositionUs = offsetEnablePositionUs;
    // Clamp the child's enable position to no earlier than the requested position and no later
    // than endUs: positionUs 2000, child result 1500 and endUs 1800 give max 2000, then min 1800.
    clippedEnablePositionUs = Math.max(clippedEnablePositionUs, enablePositionUs);
    clippedEnablePositionUs = endUs == Long.MIN_VALUE
        ? clippedEnablePositionUs
        : Math.min(clippedEnablePositionUs, endUs);
    // Keep the initial discontinuity if the child moved back or a selected format is not supported.
    long initialDiscontinuityUs = -9223372036854775807L;
    if (isPendingInitialDiscontinuity()) {
      boolean allFormatsSupported = true;
      // Formats are only checked when the child did not move back and its enable position is
      // non-zero; otherwise allFormatsSupported stays true and only the move-back test decides.
      if (enablePositionUs >= offsetEnablePositionUs && enablePositionUs != 0) {
        for (TrackSelection trackSelection : selections) {
          if (trackSelection != null) {
            Format selectedFormat = trackSelection.getSelectedFormat();
            if (!FormatSupportChecker.isSupported(selectedFormat.sampleMimeType,
                selectedFormat.codecs)) {
              allFormatsSupported = false;
              break;
            }
          }
        }
      }
      if (enablePositionUs < offsetEnablePositionUs || !allFormatsSupported) {
        initialDiscontinuityUs = clippedEnablePositionUs;
      }
    }
    pendingInitialDiscontinuityUs = initialDiscontinuityUs;
    for (int i = 0; i < streams.length; i++) {
      if (childStreams[i] == null) {
        sampleStreams[i] = null;
      } else if (sampleStreams[i] == null || sampleStreams[i].sampleStream != childStreams[i]) {
        sampleStreams[i] = new ClippingSampleStream(this, childStreams[i]);
      }
      streams[i] = sampleStreams[i];
    }
    return clippedEnablePositionUs;
  }

  // LoadingCallback implementation.

  @Override
  public void onContinueLoadingRequested(SequenceableLoader source) {
    callback.onContinueLoadingRequested(ClippingMediaPeriod.this);
  }

  // MediaPeriodCallback implementation.

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    callback.onPrepared(this);
  }

  @Override
  public boolean continueLoading(LoadInfo loadInfo) {
    return mediaPeriod.continueLoading(loadInfo);
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    // A child value of Long.MIN_VALUE, or any position at or past endUs, is reported as
    // Long.MIN_VALUE, so loading looks finished once it reaches the clip end.
    return nextLoadPositionUs == Long.MIN_VALUE
        || (endUs != Long.MIN_VALUE && nextLoadPositionUs >= endUs)
        ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public long readDiscontinuity() {
    if (isPendingInitialDiscontinuity()) {
      long initialDiscontinuityUs = pendingInitialDiscontinuityUs;
      // Clearing the field first sends the call below down the child path instead of this branch,
      // so it returns the child's clamped discontinuity or the none-pending value.
      pendingInitialDiscontinuityUs = -9223372036854775807L;
      // Always read an initial discontinuity from the child, and use it if set.
      long childDiscontinuityUs = readDiscontinuity();
      return childDiscontinuityUs != -9223372036854775807L
          ? childDiscontinuityUs : initialDiscontinuityUs;
    }
    long discontinuityUs = mediaPeriod.readDiscontinuity();
    if (discontinuityUs == -9223372036854775807L) {
      return -9223372036854775807L;
    }
    long endUs = this.endUs;
    long clippedDiscontinuityUs = discontinuityUs;
    clippedDiscontinuityUs = Math.max(clippedDiscontinuityUs, 0);
    clippedDiscontinuityUs = endUs == Long.MIN_VALUE
        ? clippedDiscontinuityUs
        : Math.min(clippedDiscontinuityUs, endUs);
    return clippedDiscontinuityUs;
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Same rule as the load position: with endUs 5000000, a buffered position of 5000000 or more
    // is reported as Long.MIN_VALUE.
    return bufferedPositionUs != Long.MIN_VALUE
        && (endUs == Long.MIN_VALUE || bufferedPositionUs < endUs)
        ? bufferedPositionUs : Long.MIN_VALUE;
  }

  @Override
  public long seekToUs(long positionUs) {
    // A seek drops any pending initial discontinuity and resets each wrapper's sentEos flag before
    // the child seeks.
    pendingInitialDiscontinuityUs = -9223372036854775807L;
    for (ClippingSampleStream sampleStream : sampleStreams) {
      if (sampleStream != null) {
        sampleStream.sentEos = false;
      }
    }
    long seekUs = mediaPeriod.seekToUs(positionUs);
    long endUs = this.endUs;
    long clippedSeekUs = seekUs;
    clippedSeekUs = Math.max(clippedSeekUs, 0);
    clippedSeekUs = endUs == Long.MIN_VALUE
        ? clippedSeekUs
        : Math.min(clippedSeekUs, endUs);
    return clippedSeekUs;
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    if (positionUs == 0) {
      return 0;
    }
    long toleranceBeforeUs = seekParameters.toleranceBeforeUs;
    // Tolerances are narrowed so the result cannot fall before zero or after endUs: position
    // 3000000, endUs 4000000 and toleranceAfterUs 2000000 give an after-tolerance of 1000000; new
    // SeekParameters are built only when a value changed.
    long clippedToleranceBeforeUs = Math.max(0, Math.min(toleranceBeforeUs, positionUs));
    long toleranceAfterUs = seekParameters.toleranceAfterUs;
    long endUs = this.endUs;
    long clippedToleranceAfterUs = Math.max(0, Math.min(toleranceAfterUs,
        endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs));
    SeekParameters clippedSeekParameters =
        clippedToleranceBeforeUs != toleranceBeforeUs || clippedToleranceAfterUs != toleranceAfterUs
            ? new SeekParameters(clippedToleranceBeforeUs, clippedToleranceAfterUs)
            : seekParameters;
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs, clippedSeekParameters);
  }

  @Override
  public void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs);
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs);
  }

  public boolean isPendingInitialDiscontinuity() {
    return pendingInitialDiscontinuityUs != -9223372036854775807L;
  }
}
