/*
 * Wraps an AudioTrack and counts what has been written, so getPlaybackFrames can report progress
 * in frames for both PCM and encoded audio. The constructor works out the frame size and builds a
 * PlaybackPositionTracker over the same track. On API 24+, when there is a listener, it also
 * registers a stream event callback. Before each write, write measures underruns and reports any
 * rise through the event queue. A negative write result is thrown unchecked, and for interrupted
 * codes the listener host's state is set to WRITE_ERROR first.
 */
package dalvorix;

import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;

public final class AudioTrackSink {

    public static final Object releaseExecutorLock = new Object();

    public static ScheduledExecutorService releaseExecutor;

    public static int pendingReleaseCount;

    public final AudioTrack audioTrack;
    public final AudioTrackConfig config;
    public final boolean isPcm;
    public final int frameSize;
    public final EventQueue eventDispatcher;
    public final ExtractorSelector offloadWatchdog;

    public final PlaybackPositionTracker positionTracker;

    public OffloadCallbackHolder offloadCallback;

    public final PlayerCore listener;

    /**
     * Frames per encoded access unit. A value of 0 means it is not known yet, so write derives it
     * from the next buffer.
     */
    public int framesPerEncodedSample;
    public long writtenEncodedFrames;
    public int underrunCount;
    public boolean lastWriteAhead;

    public long writtenPcmBytes;

    public boolean playing;

    public AudioTrackSink(AudioTrack track, AudioTrackConfig config, PlayerCore listener,
        TimeSource clock)
    {
        this.audioTrack = track;
        this.config = config;
        this.listener = listener;

        eventDispatcher = new EventQueue(Thread.currentThread());
        eventDispatcher.checkThread = false;

        isPcm = TimeConstants.isLinearPcm(config.encoding);
        if (isPcm) {
            // The channel count is the number of bits set in the mask. For example, two bits set
            // and a getBytesPerSample result of 2 give a frameSize of 4 bytes.
            int channelCount = Integer.bitCount(config.channelMask);
            frameSize = TimeConstants.getBytesPerSample(config.encoding) * channelCount;
        } else {
            // -1 marks the frame size as unknown. Only the PCM branch of getPlaybackFrames divides
            // by it.
            frameSize = -1;
        }

        positionTracker = new PlaybackPositionTracker(new AdEventSink(29, this),
            clock, track, config.encoding, frameSize, config.bufferSize);

        // The callback holder is built only on API 24+, and only when there is a listener to
        // notify.
        if (Build.VERSION.SDK_INT >= 24 && listener != null) {
            OffloadCallbackHolder offload = new OffloadCallbackHolder();
            offload.track = track;
            offload.listener = listener;
            Handler handler = TimeConstants.createHandler();
            offload.handler = handler;
            StreamEventCallback callback = new StreamEventCallback(offload);
            offload.callback = callback;
            AudioTrackApi.registerCallback(track, callback, handler);
            offloadCallback = offload;
        }

        ExtractorSelector offloadWatchdog = null;
        if (isOffloaded()) {
            offloadWatchdog = new ExtractorSelector(this);
        }

        this.offloadWatchdog = offloadWatchdog;
    }

    public final boolean write(int frameCount, ByteBuffer buffer) {
        boolean success = false;

        // Derived once from the first buffer and then cached. If it comes back as 0, the next
        // write derives it again.
        if (!isPcm && framesPerEncodedSample == 0) {
            framesPerEncodedSample = PlayerOptions.getFramesPerEncodedSample(config.encoding, buffer);
        }

        long playbackFrames = getPlaybackFrames();

        int underruns;
        if (Build.VERSION.SDK_INT >= 24) {
            underruns = AudioTrackApi.getUnderrunCount(audioTrack);
        } else {
            // Before API 24 an underrun is counted when the written frames fall back behind the playback position.
            boolean wasAhead = lastWriteAhead;
            // The position is converted from microseconds to frames, rounding up. At 48000 Hz,
            // 500000 us gives 24000 frames, so 30000 written frames count as ahead.
            lastWriteAhead = playbackFrames > TimeConstants.scaleValue(positionTracker.getPositionUs(),
                audioTrack.getSampleRate(), 1000000L, RoundingMode.UP);
            // An underrun is counted only on a change from ahead to not ahead, and only while the
            // play state is not 1, the AudioTrack stopped state.
            underruns = wasAhead && !lastWriteAhead && audioTrack.getPlayState() != 1 ? underrunCount + 1 :
                underrunCount;
        }

        int oldUnderruns = underrunCount;
        underrunCount = underruns;
        // A higher count is queued and flushed at once, so listeners hear of the underrun before
        // the write.
        if (underruns > oldUnderruns) {
            eventDispatcher.queueEvent(-1, SinkEvent.UNDERRUN);
            eventDispatcher.flushEvents();
        }

        int totalBytes = buffer.remaining();

        // Mode 1 is non-blocking, so the track may take fewer bytes than remain. The buffer
        // position advances by the count actually written.
        int written = audioTrack.write(buffer, buffer.remaining(), 1);

        if (written < 0) {
            // -6 is AudioTrack.ERROR_DEAD_OBJECT, which is only checked from API 24. Both -6 and
            // -32 are reported as interrupted.
            boolean interrupted = (Build.VERSION.SDK_INT >= 24 && written == -6) ||
                written == -32;
            PlayerCore listener = this.listener;
            if (interrupted && listener != null) {
                ClientProvider provider = (ClientProvider) listener.host;
                StateCallback callback = (StateCallback) provider.callback;
                if (callback != null) {
                    provider.state = SinkState.WRITE_ERROR;
                    callback.onStateChanged(SinkState.WRITE_ERROR);
                }
            }
            // sneakyThrow lets the checked AudioWriteException escape without a throws clause.
            throw sneakyThrow(new AudioWriteException(written, interrupted));
        }
        boolean fullWrite = written == totalBytes;
        success = fullWrite;

        // A partial PCM write still counts its bytes. Encoded frames are added only after a full
        // write: for example, a framesPerEncodedSample of 1024 and a frameCount of 2 add 2048
        // frames.
        if (isPcm) {
            writtenPcmBytes += written;
        } else if (success) {
            writtenEncodedFrames += (long) framesPerEncodedSample * frameCount;
        }
        return success;
    }

    public final boolean isOffloaded() {
        return Build.VERSION.SDK_INT >= 29 && audioTrack.isOffloadedPlayback();
    }

    public final long getPlaybackFrames()
    {
        if (isPcm) {
            long size = frameSize;
            // Ceiling division: 10 bytes with a frameSize of 4 gives 3 frames, so a partly written
            // frame counts as a whole one.
            return (writtenPcmBytes + size - 1L) / size;
        }
        return writtenEncodedFrames;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
