/*
 * Estimates an AudioTrack's playback position in microseconds. Each getPositionUs call may sample
 * the head position every 30 ms into a ten-entry offset ring and poll the hidden getLatency every
 * 0.5 s for PCM. It also drives the TimestampTracker state machine with AudioTrack.getTimestamp,
 * then uses the timestamp position only in state 2 and the head-based position otherwise.
 * getHeadPositionUs extends the 32-bit head counter to 64 bits, and getPlaybackPositionUs
 * subtracts latency and caps at the stop position. maybeReportPosition sends a single event once a
 * pending discontinuity is passed.
 */
package dalvorix;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTrackPositionTracker {
    public long audioLatencyUs;
    public long averageJitterCorrectionUs;
    public final TimestampTracker timestampTracker;
    public Method getLatencyMethod;
    public final AudioTrack audioTrack;
    public final AdEventSink audioOutput;
    public final Clock2 clock;
    /**
     * For PCM, the duration of the buffer's frames, subtracted from the latency that getLatency
     * reports; otherwise it holds the unset marker.
     */
    public final long availableSeqThresholdUs;
    public final boolean isPcmEncoding;
    public final int sampleRate;
    /**
     * Ring of up to 10 offsets (head position minus system time); latencyJitterCorrectionIndex is
     * the next slot and activeSamples the filled count.
     */
    public final long[] latencyJitterCorrectionSamples;
    public int activeSamples;
    public int latencyJitterCorrectionIndex;
    public long lastHeadPollTimeMs;
    /**
     * Counts the wraps of the 32-bit head position; it is shifted left by 32 and added to
     * lastRawHeadPosition.
     */
    public long lastHeadPositionMask;
    public long lastLatencyPollTimeUs;
    public long lastTimestampSampleTimeUs;
    public long lastPositionSystemTimeUs;
    public long lastPositionUs;
    public long lastRawHeadPosition;
    public long lastPostedPositionReportUs;
    /**
     * The value -9223372036854775807L marks this and the other time fields as unset.
     */
    public long pendingDiscontinuityTimestampUs;
    /**
     * Fixed at 1.0, so every division or scaling by speed below leaves values unchanged.
     */
    public final float playbackRate;
    public long stallStartTimeMs;
    public long stopFramePosition;
    public long stopTimeUs;

    public AudioTrackPositionTracker(AdEventSink audioTrackAudioOutput, Clock2 clock, AudioTrack audioTrack, int pcmEncoding, int channelCount, int bufferSizeInBytes) {
        this.audioOutput = audioTrackAudioOutput;
        this.clock = clock;
        this.audioTrack = audioTrack;
        try {
            // getLatency is looked up by reflection; on any later invoke failure the method is set
            // to null and never polled again.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Without the hidden getLatency method the latency is not polled.
        }
        this.latencyJitterCorrectionSamples = new long[10];
        this.lastPositionSystemTimeUs = -9223372036854775807L;
        this.lastPositionUs = -9223372036854775807L;
        this.timestampTracker = new TimestampTracker(audioTrack, audioTrackAudioOutput);
        this.sampleRate = audioTrack.getSampleRate();
        this.isPcmEncoding = TimeConstants.isEncodingPcm(pcmEncoding);
        // bufferSizeInBytes divided by channelCount gives the frame count passed to
        // framesToDurationUs.
        this.availableSeqThresholdUs = this.isPcmEncoding ? TimeConstants.framesToDurationUs(this.sampleRate, bufferSizeInBytes / channelCount) : -9223372036854775807L;
        this.lastRawHeadPosition = 0L;
        this.lastHeadPositionMask = 0L;
        this.stopTimeUs = -9223372036854775807L;
        this.stallStartTimeMs = -9223372036854775807L;
        this.lastLatencyPollTimeUs = 0L;
        this.audioLatencyUs = 0L;
        this.playbackRate = 1.0f;
        this.pendingDiscontinuityTimestampUs = -9223372036854775807L;
    }

    public final long getPositionUs() {
        AudioTrack audioTrack = this.audioTrack;
        int state = audioTrack.getPlayState();
        TimestampTracker timestampTracker = this.timestampTracker;
        Clock2 clock = this.clock;
        float speed = this.playbackRate;
        int useTimestamp;
        sample: {
            // Play state 3 is AudioTrack.PLAYSTATE_PLAYING; in any other state no sampling or
            // polling happens.
            if (state == 3) {
                clock.getClass();
                long nowUs = System.nanoTime() / 1000L;
                // At most one sample every 30 ms: the slot index wraps modulo 10, so the eleventh
                // sample overwrites the first.
                if (nowUs - this.lastTimestampSampleTimeUs >= 30000L) {
                    long headPosition = getHeadPositionUs();
                    long headPositionUs = TimeConstants.framesToDurationUs(this.sampleRate, headPosition);
                    // A zero head position adds no sample and also skips the latency and timestamp
                    // polls for this call.
                    if (headPositionUs == 0L) {
                        useTimestamp = 0;
                        break sample;
                    }
                    int index = this.latencyJitterCorrectionIndex;
                    long mediaPositionUs = speed != 1.0f ? Math.round((double) headPositionUs / speed) : headPositionUs;
                    this.latencyJitterCorrectionSamples[index] = mediaPositionUs - nowUs;
                    this.latencyJitterCorrectionIndex = (index + 1) % 10;
                    int sampleCount = this.activeSamples;
                    if (sampleCount < 10) {
                        this.activeSamples = sampleCount + 1;
                    }
                    this.lastTimestampSampleTimeUs = nowUs;
                    this.averageJitterCorrectionUs = 0L;
                    // Each sample is divided by the count before summing, which keeps the sum in
                    // range but truncates: 10, 20 and 30 average to 3 + 6 + 10 = 19.
                    for (int sampleIndex = 0; sampleIndex < this.activeSamples; sampleIndex++) {
                        long average = this.averageJitterCorrectionUs;
                        long[] samples = this.latencyJitterCorrectionSamples;
                        int count = this.activeSamples;
                        this.averageJitterCorrectionUs = (samples[sampleIndex] / count) + average;
                    }
                }
                if (this.isPcmEncoding) {
                    Method method = this.getLatencyMethod;
                    // Latency is polled every 500 ms, reduced by the buffer duration and clamped
                    // at 0; a value above 5 s is logged and replaced by 0.
                    if (method != null && nowUs - this.lastLatencyPollTimeUs >= 500000L) {
                        try {
                            Integer latencyMs = (Integer) method.invoke(this.audioTrack, new Object[0]);
                            String tag = TimeConstants.TAG;
                            long latencyUs = latencyMs.intValue() * 1000L - this.availableSeqThresholdUs;
                            this.audioLatencyUs = latencyUs;
                            this.audioLatencyUs = Math.max(latencyUs, 0L);
                            if (this.audioLatencyUs > 5000000L) {
                                long ignoredLatencyUs = this.audioLatencyUs;
                                String latencyText = String.valueOf(ignoredLatencyUs);
                                AttrStrings.log("AudioTrackAudioOutput", latencyText.length() != 0 ? "Ignoring impossibly large audio latency: ".concat(latencyText) : new String("Ignoring impossibly large audio latency: "));
                                this.audioLatencyUs = 0L;
                            }
                        } catch (Exception e) {
                            this.getLatencyMethod = null;
                        }
                        this.lastLatencyPollTimeUs = nowUs;
                    }
                }
                long playbackPositionUs = getPlaybackPositionUs(nowUs);
                AdEventSink output = timestampTracker.audioOutput;
                int trackerSampleRate = timestampTracker.sampleRate;
                TimestampReader poller = timestampTracker.poller;
                // getTimestamp is called at most once per sampleIntervalUs.
                if (nowUs - timestampTracker.lastSampleTimeUs >= timestampTracker.sampleIntervalUs) {
                    timestampTracker.lastSampleTimeUs = nowUs;
                    AudioTrack pollerTrack = (AudioTrack) poller.audioTrack;
                    AudioTimestamp audioTimestamp = (AudioTimestamp) poller.timestamp;
                    boolean hasTimestamp = pollerTrack.getTimestamp(audioTimestamp);
                    if (hasTimestamp) {
                        long framePosition = audioTimestamp.framePosition;
                        // A smaller frame position than last time counts as a 32-bit wrap:
                        // 4294967290 followed by 5 gives 5 + (1 << 32) = 4294967301.
                        if (poller.lastFramePosition > framePosition) {
                            poller.wrapCount += 1L;
                        }
                        poller.lastFramePosition = framePosition;
                        poller.positionUs = framePosition + (poller.wrapCount << 32);
                    }
                    if (hasTimestamp) {
                        long timestampSystemTimeUs = audioTimestamp.nanoTime / 1000L;
                        long timestampPositionFrames = poller.positionUs;
                        long sinceTimestampUs = nowUs - ((AudioTimestamp) poller.timestamp).nanoTime / 1000L;
                        long timestampPositionUs = TimeConstants.framesToDurationUs(trackerSampleRate, timestampPositionFrames);
                        long estimatedPositionUs = TimeConstants.playoutToMediaDurationUs(sinceTimestampUs, speed) + timestampPositionUs;
                        // A timestamp whose system time is more than 5 s from now, or whose
                        // extrapolated position is more than 5 s from the head-based position,
                        // puts the tracker in state 4. The next good timestamp returns it to state
                        // 0.
                        if (Math.abs(timestampSystemTimeUs - nowUs) > 5000000L) {
                            long positionFrames = poller.positionUs;
                            long writtenFrames = ((AudioTrackSink) output.sink).getWrittenFrames();
                            int positionLength = String.valueOf(positionFrames).length();
                            int timestampLength = String.valueOf(timestampSystemTimeUs).length();
                            int nowLength = String.valueOf(nowUs).length();
                            int playbackLength = String.valueOf(playbackPositionUs).length();
                            int writtenLength = String.valueOf(writtenFrames).length();
                            // The capacity is the sum of the fixed text lengths and the digit
                            // counts of the appended values.
                            StringBuilder builder = new StringBuilder(positionLength + 52 + timestampLength + 2 + nowLength + 2 + playbackLength
                                    + 2 + writtenLength);
                            FragmentEffectUtils.appendValue(builder, "Spurious audio timestamp (system clock mismatch): ", positionFrames, ", ");
                            builder.append(timestampSystemTimeUs);
                            FragmentEffectUtils.appendValue(builder, ", ", nowUs, ", ");
                            AttrStrings.log("AudioTrackAudioOutput", builder.append(playbackPositionUs).append(", ").append(writtenFrames).toString());
                            timestampTracker.setState(4);
                            useTimestamp = 0;
                        } else if (Math.abs(estimatedPositionUs - playbackPositionUs) > 5000000L) {
                            long positionFrames = poller.positionUs;
                            long writtenFrames = ((AudioTrackSink) output.sink).getWrittenFrames();
                            int positionLength = String.valueOf(positionFrames).length();
                            int timestampLength = String.valueOf(timestampSystemTimeUs).length();
                            int nowLength = String.valueOf(nowUs).length();
                            int playbackLength = String.valueOf(playbackPositionUs).length();
                            int writtenLength = String.valueOf(writtenFrames).length();
                            StringBuilder builder = new StringBuilder(positionLength + 54 + timestampLength + 2 + nowLength + 2 + playbackLength
                                    + 2 + writtenLength);
                            FragmentEffectUtils.appendValue(builder, "Spurious audio timestamp (frame position mismatch): ", positionFrames, ", ");
                            builder.append(timestampSystemTimeUs);
                            FragmentEffectUtils.appendValue(builder, ", ", nowUs, ", ");
                            AttrStrings.log("AudioTrackAudioOutput", builder.append(playbackPositionUs).append(", ").append(writtenFrames).toString());
                            timestampTracker.setState(4);
                            useTimestamp = 0;
                        } else if (timestampTracker.state == 4) {
                            useTimestamp = 0;
                            timestampTracker.setState(0);
                        } else {
                            useTimestamp = 0;
                        }
                    } else {
                        useTimestamp = 0;
                    }
                    int trackerState = timestampTracker.state;
                    // State 0 waits for a timestamp taken at or after initializeTimeUs and goes to
                    // 1 with it as reference, or to 3 after 0.5 s without one. State 2 drops to 0
                    // when timestamps stop, and state 3 returns to 0 when one appears.
                    if (trackerState == 0) {
                        if (hasTimestamp) {
                            long timestampNanoTime = audioTimestamp.nanoTime;
                            if (timestampNanoTime / 1000L >= timestampTracker.initializeTimeUs) {
                                timestampTracker.refPositionUs = poller.positionUs;
                                timestampTracker.stateTimeUs = timestampNanoTime / 1000L;
                                timestampTracker.setState(1);
                            }
                        } else if (nowUs - timestampTracker.initializeTimeUs > 500000L) {
                            timestampTracker.setState(3);
                        }
                    } else if (trackerState != 1) {
                        if (trackerState != 2) {
                            if (trackerState == 3 && hasTimestamp) {
                                timestampTracker.setState(0);
                            }
                        } else {
                            if (!hasTimestamp) {
                                timestampTracker.setState(0);
                            }
                            useTimestamp = 0;
                        }
                    } else if (!hasTimestamp) {
                        useTimestamp = 0;
                        timestampTracker.setState(0);
                    } else {
                        // State 1: once the position moves past the reference, the timestamp is
                        // accepted if it agrees with the extrapolated reference within 1 ms.
                        long positionFrames = poller.positionUs;
                        long refPosition = timestampTracker.refPositionUs;
                        if (positionFrames > refPosition) {
                            // The timestamp advanced: check that it advances at the expected rate.
                            long sinceReferenceUs = nowUs - timestampTracker.stateTimeUs;
                            long refPositionUs = TimeConstants.framesToDurationUs(trackerSampleRate, refPosition);
                            long expectedPositionUs = TimeConstants.playoutToMediaDurationUs(sinceReferenceUs, speed) + refPositionUs;
                            long currentPositionFrames = poller.positionUs;
                            long sinceTimestampUs = nowUs - ((AudioTimestamp) poller.timestamp).nanoTime / 1000L;
                            long currentPositionUs = TimeConstants.framesToDurationUs(trackerSampleRate, currentPositionFrames);
                            // For example, a reference of 1,000,000 µs and 20,000 µs elapsed
                            // expect 1,020,000 µs; an extrapolated timestamp of 1,020,500 µs is
                            // within 1 ms, so state 2 is entered.
                            if (Math.abs(TimeConstants.playoutToMediaDurationUs(sinceTimestampUs, speed) + currentPositionUs - expectedPositionUs) < 1000L) {
                                timestampTracker.setState(2);
                                useTimestamp = 0;
                                break sample;
                            }
                        }
                        // Without agreement within 2 s of initialization the tracker gives up
                        // (state 3); otherwise the newest timestamp becomes the reference.
                        if (nowUs - timestampTracker.initializeTimeUs > 2000000L) {
                            timestampTracker.setState(3);
                        } else {
                            timestampTracker.refPositionUs = poller.positionUs;
                            timestampTracker.stateTimeUs = audioTimestamp.nanoTime / 1000L;
                        }
                        useTimestamp = 0;
                    }
                } else {
                    useTimestamp = 0;
                }
            } else {
                useTimestamp = 0;
            }
        }
        clock.getClass();
        long nowUs = System.nanoTime() / 1000L;
        // The flag is only set here, so the timestamp position is used exactly when the tracker is
        // in state 2.
        if (timestampTracker.state == 2) {
            useTimestamp = 1;
        }
        long positionUs;
        if (useTimestamp != 0) {
            TimestampReader poller = timestampTracker.poller;
            long positionFrames = poller.positionUs;
            long sinceTimestampUs = nowUs - ((AudioTimestamp) poller.timestamp).nanoTime / 1000L;
            long timestampPositionUs = TimeConstants.framesToDurationUs(timestampTracker.sampleRate, positionFrames);
            // The position is the timestamp's frame position converted to microseconds plus the
            // time elapsed since the timestamp was taken.
            positionUs = TimeConstants.playoutToMediaDurationUs(sinceTimestampUs, speed) + timestampPositionUs;
        } else {
            positionUs = getPlaybackPositionUs(nowUs);
        }
        int currentState = audioTrack.getPlayState();
        if (currentState == 3) {
            // While playing, the position is reported only from a timestamp or once the tracker
            // has left states 0 and 1.
            if (useTimestamp == 0) {
                int trackerState = timestampTracker.state;
                if (trackerState != 0 && trackerState != 1) {
                    maybeReportPosition(positionUs);
                }
            } else {
                maybeReportPosition(positionUs);
            }
            long lastSystemTimeUs = this.lastPositionSystemTimeUs;
            if (lastSystemTimeUs != -9223372036854775807L) {
                // Limit position jumps to 10% of the elapsed media time.
                long positionChangeUs = positionUs - this.lastPositionUs;
                long elapsedMediaUs = TimeConstants.playoutToMediaDurationUs(nowUs - lastSystemTimeUs, speed);
                long expectedPositionUs = this.lastPositionUs + elapsedMediaUs;
                long driftUs = Math.abs(expectedPositionUs - positionUs);
                // The jump is limited only when the position moved and lies within 1 s of the
                // expected value. From 1,000,000 µs with 100,000 µs elapsed, the expected value is
                // 1,100,000 and the limit 10,000, so a raw 1,150,000 becomes 1,110,000.
                if (positionChangeUs != 0L && driftUs < 1000000L) {
                    long maxAdjustmentUs = elapsedMediaUs * 10L / 100L;
                    positionUs = Math.max(expectedPositionUs - maxAdjustmentUs, Math.min(positionUs, expectedPositionUs + maxAdjustmentUs));
                }
            }
            this.lastPositionSystemTimeUs = nowUs;
            this.lastPositionUs = positionUs;
        } else if (currentState == 1) {
            maybeReportPosition(positionUs);
            return positionUs;
        }
        return positionUs;
    }

    public final void maybeReportPosition(long positionUs) {
        long mediaElapsedUs;
        long pendingUs = this.pendingDiscontinuityTimestampUs;
        // Fires once the position reaches the pending time; resetting the field below makes it
        // fire only once.
        if (pendingUs != -9223372036854775807L && positionUs >= pendingUs) {
            long elapsedUs = positionUs - pendingUs;
            String tag = TimeConstants.TAG;
            float speed = this.playbackRate;
            if (speed != 1.0f) {
                mediaElapsedUs = Math.round((double) elapsedUs / speed);
            } else {
                mediaElapsedUs = elapsedUs;
            }
            long elapsedMs = TimeConstants.usToMs(mediaElapsedUs);
            this.clock.getClass();
            // Moving back from the current wall-clock time by the media time elapsed since the
            // pending point gives the time at which it was reached.
            long currentTimeMillis = System.currentTimeMillis() - elapsedMs;
            this.pendingDiscontinuityTimestampUs = -9223372036854775807L;
            TimestampEvent timestampEvent = new TimestampEvent(currentTimeMillis);
            FuelUtils eventDispatcher = ((AudioTrackSink) this.audioOutput.sink).eventDispatcher;
            // The event is queued under -1 and flushed right away.
            eventDispatcher.queueEvent(-1, timestampEvent);
            eventDispatcher.flushEvents();
        }
    }

    public final long getPlaybackPositionUs(long systemTimeUs) {
        long positionUs;
        // Before any offset sample exists, the position comes from the frame count (the paused
        // position when stopped); afterwards it is the system time plus the averaged offset.
        if (this.activeSamples == 0) {
            if (this.stopTimeUs != -9223372036854775807L) {
                positionUs = TimeConstants.framesToDurationUs(this.sampleRate, getPausedPositionUs());
            } else {
                positionUs = TimeConstants.framesToDurationUs(this.sampleRate, getHeadPositionUs());
            }
        } else {
            positionUs = TimeConstants.playoutToMediaDurationUs(systemTimeUs + this.averageJitterCorrectionUs, this.playbackRate);
        }
        // Latency is subtracted and the result floored at 0; when stopped it is also capped at the
        // duration of stopFramePosition.
        long max = Math.max(0L, positionUs - this.audioLatencyUs);
        if (this.stopTimeUs != -9223372036854775807L) {
            return Math.min(TimeConstants.framesToDurationUs(this.sampleRate, this.stopFramePosition), max);
        }
        return max;
    }

    /**
     * Returns a frame count, not microseconds: callers pass it to framesToDurationUs. The track is
     * read at most every 5 ms.
     */
    public final long getHeadPositionUs() {
        if (this.stopTimeUs != -9223372036854775807L) {
            long pausedPosition = getPausedPositionUs();
            return Math.min(this.stopFramePosition, pausedPosition);
        }
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - this.lastHeadPollTimeMs >= 5L) {
            AudioTrack audioTrack = this.audioTrack;
            audioTrack.getClass();
            int playState = audioTrack.getPlayState();
            update: {
                // Play state 1 is stopped; then the last value is kept without reading the track.
                if (playState != 1) {
                    long playbackHeadPosition = audioTrack.getPlaybackHeadPosition();
                    // The masking reads the int head position as unsigned 32 bits.
                    long headPosition = playbackHeadPosition & 4294967295L;
                    // On SDK 29 and below, a zero head position after a nonzero one while playing
                    // is treated as a stall: the old value is kept and stallStartTimeMs records
                    // when it began.
                    if (Build.VERSION.SDK_INT <= 29) {
                        // Older devices may report a zero head position while stalled.
                        if (headPosition == 0L && this.lastRawHeadPosition > 0L && playState == 3) {
                            if (this.stallStartTimeMs == -9223372036854775807L) {
                                this.stallStartTimeMs = elapsedRealtime;
                            }
                            break update;
                        }
                        this.stallStartTimeMs = -9223372036854775807L;
                    }
                    if (this.lastRawHeadPosition > headPosition) {
                        this.lastHeadPositionMask++;
                    }
                    this.lastRawHeadPosition = headPosition;
                }
            }
            this.lastHeadPollTimeMs = elapsedRealtime;
        }
        // The wrap count fills the upper 32 bits of the result.
        return this.lastRawHeadPosition + (this.lastHeadPositionMask << 32);
    }

    public final long getPausedPositionUs() {
        // Play state 2 is paused; then the last posted position is returned unchanged.
        if (this.audioTrack.getPlayState() == 2) {
            return this.lastPostedPositionReportUs;
        }
        this.clock.getClass();
        // Otherwise the time elapsed since stopTimeUs is turned into frames, rounding up, and
        // added to the last posted position.
        return this.lastPostedPositionReportUs + TimeConstants.scaleRounded(TimeConstants.playoutToMediaDurationUs(TimeConstants.msToUs(SystemClock.elapsedRealtime()) - this.stopTimeUs, this.playbackRate), this.sampleRate, 1000000L, RoundingMode.UP);
    }
}
