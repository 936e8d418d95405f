/*
 * Combines several SequenceableLoader instances into one. Each loader is paired with its list of
 * track types in a TrackTypedLoader. Position queries take the minimum over the loaders that
 * report one, and Long.MIN_VALUE means no position. readDataToBuffer keeps feeding the loaders
 * that are furthest behind until none makes progress. lastTimestampUs keeps the last buffered
 * position taken from loaders with track type 1, 2 or 4.
 */
package dalvorix;

import java.util.Arrays;
import java.util.List;

public final class CombinedSampleStream implements SequenceableLoader {
    public final RegularImmutableList streams;
    /**
     * Starts at -9223372036854775807L, one above Long.MIN_VALUE, which
     * getAdjustedBufferedPositionUs treats as not yet set.
     */
    public long lastTimestampUs;

    public CombinedSampleStream(List sampleStreams, List trackTypesByIndex) {
        UnmodifiableListIterator iterator = ImmutableList.EMPTY_ITERATOR;
        CollectionChecks.checkNonnegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        int i = 0;
        int j = 0;
        // The two lists are matched by index, so a size mismatch fails here before any wrapper is
        // built.
        Preconditions.checkArgument(sampleStreams.size() == trackTypesByIndex.size());
        while (i < sampleStreams.size()) {
            TrackTypedLoader loader = new TrackTypedLoader((SequenceableLoader) sampleStreams.get(i), (List) trackTypesByIndex.get(i));
            int length = elements.length;
            int count = j + 1;
            // The backing array grows only when the next slot would not fit. With the initial 4
            // slots, the fifth loader (count 5) triggers a copy to the larger capacity.
            int capacity = CollectionCapacity.expandedCapacity(length, count);
            if (capacity > length) {
                elements = Arrays.copyOf(elements, capacity);
            }
            elements[j] = loader;
            i++;
            j = count;
        }
        // Only the first j slots are filled, so j is passed as the list size rather than the array
        // length.
        this.streams = ImmutableList.asImmutableList(elements, j);
        this.lastTimestampUs = -9223372036854775807L;
    }

    @Override
    public final long getAdjustedBufferedPositionUs() {
        int i = 0;
        long l = Long.MAX_VALUE;
        long l2 = Long.MAX_VALUE;
        while (true) {
            RegularImmutableList list = this.streams;
            if (i >= list.size) {
                break;
            }
            TrackTypedLoader stream = (TrackTypedLoader) list.get(i);
            long bufferedPositionUs = stream.loader.getAdjustedBufferedPositionUs();
            ImmutableList types = stream.trackTypes;
            // The empty branch leaves loaders without type 1, 2 or 4 out of l, while l2 takes
            // every loader that reports a position. Example: A with types [2] at 5000 and B with
            // types [3] at 3000 give l = 5000 and l2 = 3000, so 5000 is returned and stored.
            if (!types.contains(1) && !types.contains(2) && !types.contains(4)) {
            } else if (bufferedPositionUs != Long.MIN_VALUE) {
                l = Math.min(l, bufferedPositionUs);
            }
            if (bufferedPositionUs != Long.MIN_VALUE) {
                l2 = Math.min(l2, bufferedPositionUs);
            }
            i++;
        }

        if (l != Long.MAX_VALUE) {
            lastTimestampUs = l;
            return l;
        } else if (l2 == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        } else {
            long lastTimestampUs = this.lastTimestampUs;
            if (lastTimestampUs != -9223372036854775807L) {
                return lastTimestampUs;
            }
            return l2;
        }
    }

    @Override
    public final long getNextLoadPositionUs() {
        int i = 0;
        long l = Long.MAX_VALUE;
        while (true) {
            RegularImmutableList list = this.streams;
            if (i < list.size) {
                long nextLoadPositionUs = ((TrackTypedLoader) list.get(i)).loader.getNextLoadPositionUs();
                if (nextLoadPositionUs != Long.MIN_VALUE) {
                    l = Math.min(l, nextLoadPositionUs);
                }
                i++;
            } else {
                // If l is still Long.MAX_VALUE, no loader reported a position, and that is passed
                // on as Long.MIN_VALUE.
                return l == Long.MAX_VALUE ? Long.MIN_VALUE : l;
            }
        }
    }

    @Override
    public final boolean isLoading() {
        int i = 0;
        while (true) {
            RegularImmutableList list = this.streams;
            if (i >= list.size) {
                return false;
            }
            // Stops at the first loader that is loading; an empty list gives false.
            if (((TrackTypedLoader) list.get(i)).loader.isLoading()) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final boolean readDataToBuffer(LoadingInfo loadingInfo) {
        boolean readingBuffer = false;
        long nextLoadPositionUs;
        boolean readingStreamBuffer;
        do {
            readingStreamBuffer = false;
            nextLoadPositionUs = this.getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            int i = 0;
            while (true) {
                RegularImmutableList streams = this.streams;
                if (i >= streams.size) {
                    break;
                }
                TrackTypedLoader stream = (TrackTypedLoader) streams.get(i);
                boolean readThisStream = false;
                long nextLoadPositionUs2 = stream.loader.getNextLoadPositionUs();
                // A loader is read if its next position equals the overall minimum computed above,
                // or if it is at or behind playbackPositionUs even when it is not the minimum.
                if (nextLoadPositionUs2 != Long.MIN_VALUE && nextLoadPositionUs2 <= loadingInfo.playbackPositionUs) {
                    readThisStream = true;
                }
                if (nextLoadPositionUs2 == nextLoadPositionUs || readThisStream) {
                    readingStreamBuffer |= ((TrackTypedLoader) streams.get(i)).loader.readDataToBuffer(loadingInfo);
                }
                i++;
            }
            readingBuffer |= readingStreamBuffer;
        } while (readingStreamBuffer);
        return readingBuffer;
    }

    @Override
    public final void seekToUs(long positionUs) {
        int i = 0;
        while (true) {
            RegularImmutableList streams = this.streams;
            if (i < streams.size) {
                TrackTypedLoader stream = (TrackTypedLoader) streams.get(i);
                // Goes through the wrapper's seekToUs rather than the inner loader's.
                stream.seekToUs(positionUs);
                i++;
            } else {
                return;
            }
        }
    }
}
