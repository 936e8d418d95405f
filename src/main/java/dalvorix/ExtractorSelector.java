/*
 * Holds three untyped slots whose meaning depends on which constructor built the object. With a
 * factory, select wraps the reader in an ExtractorInput and sniffs the factory's extractors to
 * pick one. It then initialises that extractor with the output and keeps both, so later calls and
 * getPosition reuse them. With an audio sink, it registers an offload callback on the sink's audio
 * track through a handler-backed executor. With three objects, createTracks builds one
 * TrackMetadata for each track in a group from a track factory and two strings.
 */
package dalvorix;

import android.net.Uri;
import android.os.Handler;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Selects the first {@link Extractor} created by an {@link ExtractorsFactory} that can read a stream. <br>
 * The same holder also builds track metadata for a track group and registers a stream event callback on an
 * audio track, depending on the constructor used.
 */
public final class ExtractorSelector implements SelectorBase {
    /**
     * In select, third holds the current ExtractorInput, second the chosen Extractor and first the
     * factory. createTracks instead reads first as a TrackFactory and second and third as strings.
     */
    public Object third;
    public Object second;
    public final Object first;
    
    public ExtractorSelector(final AudioTrackSink audioTrackSink)
    {
        third = audioTrackSink;
        first = TimeConstants.createHandler();
        final OffloadCallback offloadCallback = new OffloadCallback(this);
        second = offloadCallback;
        // The executor runs on the handler stored in first, so stream events reach the offload
        // callback through that handler.
        final HandlerExecutor executor = new HandlerExecutor((Handler)first, 4);
        audioTrackSink.audioTrack.registerStreamEventCallback(executor, offloadCallback);
    }
    
    /**
     * Constructs a {@code ExtractorSelector} for selecting from the extractors of the provided factory.
     *
     * @param extractors The factory creating the candidate extractors.
     */
    public ExtractorSelector(final ExtractorsFactory extractors)
    {
        first = extractors;
    }
    
    public ExtractorSelector(final Object first, final Object second, final Object third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    public void select(
        final DataSource2 inputReader,
        final Uri uri,
        final Map responseHeaders,
        final long position,
        final long length,
        final ExtractorOutput output)
        throws IOException
    {
        final ExtractorInput extractorInput = new ExtractorInput(inputReader, position, length);
        // The input is stored before the early return, so getPosition follows the newest input
        // even when an extractor was already chosen. In that case sniffing and init are skipped.
        third = extractorInput;
        if ((Extractor)second != null) {
            return;
        }
        final Extractor[] availableExtractors = ((ExtractorsFactory)first).createExtractors(uri, responseHeaders);
        final int count = availableExtractors.length;
        ArgChecks.checkNonNegative(count, "expectedSize");
        final ReadOnlyListBuilder sniffFailures = new ReadOnlyListBuilder(count);
        // A single candidate is taken without sniffing. Zero candidates go into this branch, find
        // nothing and throw with an empty list.
        if (count != 1) {
            // Take the first extractor that recognizes the stream.
            for (final Extractor extractor : availableExtractors) {
                try {
                    if (extractor.sniff(extractorInput)) {
                        second = extractor;
                        break;
                    }
                    // Only extractors whose sniff returned false add an entry to the failure list.
                    // One that reached end of input is skipped without an entry.
                    sniffFailures.add(extractor.getUnderlying());
                } catch (EOFException e) {
                    // Not enough data for this extractor; try the next one.
                } finally {
                    // Runs after every attempt, including the successful one before break. A
                    // failed sniff must leave the read position where it started, and the peek
                    // position is reset so the next extractor peeks from the start.
                    StateChecks.checkState(second != null || extractorInput.currentPosition == position);
                    extractorInput.peekBufferPosition = 0;
                }
            }
            if (second == null) {
                final Iterator extractors = ListTransforms.transform(
                    ReadOnlyList.copyOf(availableExtractors), ExtractorFunctions.DESCRIBE).iterator();
                final StringBuilder message = new StringBuilder();
                LogUtil.appendJoined(message, extractors, ", ");
                throw new NoExtractorException("None of the available extractors (" + message + ") could "
                    + "read the stream.", sniffFailures.build());
            }
        } else {
            second = availableExtractors[0];
        }
        ((Extractor)second).init(output);
    }
    
    @Override
    public ArrayReadOnlyList createTracks(
        final int trackIndex,
        final TrackGroupArray trackGroup,
        final int[] formatSupport)
    {
        // The list starts with room for 4 entries and grows through expandedCapacity only when the
        // next entry would not fit. formatSupport needs at least one entry for each track in the
        // group.
        ArgChecks.checkNonNegative(4, "initialCapacity");
        Object[] tracks = new Object[4];
        int size = 0;
        final int trackGroupCount = trackGroup.length;
        for (int trackIndex_ = 0; trackIndex_ < trackGroupCount; trackIndex_++) {
            final TrackMetadata selectedTrack = new TrackMetadata(
                    trackIndex,
                    trackGroup,
                    trackIndex_,
                    (TrackFactory)first,
                    formatSupport[trackIndex_],
                    (String)second,
                    (String)third);
            final int newSize = size + 1;
            final int capacity = ArrayGrowth.expandedCapacity(tracks.length, newSize);
            if (capacity > tracks.length) {
                tracks = Arrays.copyOf(tracks, capacity);
            }
            tracks[size] = selectedTrack;
            size = newSize;
        }
        // Only the first size slots are exposed, so an empty group yields an empty list.
        return ReadOnlyList.asList(tracks, size);
    }
    
    public long getPosition()
    {
        final ExtractorInput input = (ExtractorInput)third;
        // With the factory constructor, third stays null until select stores an input, and -1 is
        // returned until then.
        if (input != null) {
            return input.currentPosition;
        } else return -1;
    }
}
