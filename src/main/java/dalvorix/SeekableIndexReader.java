/*
 * Holds four loosely typed fields (offset, position, source, index) whose contents depend on how
 * the reader was built. The create method fills them from a CommandChannel exchange. getHeader
 * turns source and offset into a MetadataSeekMap. seek moves position to an entry of the long
 * array reached through index. readFrom hands out a pending position once, then reports that
 * nothing is pending.
 */
package dalvorix;

import java.util.List;
import java.util.Optional;

public final class SeekableIndexReader
implements ByteStream {
    public long offset;
    public long position;
    public Object source;
    public Object index;

    public SeekableIndexReader(String string2, byte[] byArray, long l, long l2) {
        this.source = string2;
        this.index = byArray;
        this.offset = l;
        this.position = l2;
    }

    /**
     * begin runs before the request body is set. The reply must be a list of at least three Longs:
     * element 0 is sent back on the channel, element 1 becomes offset and element 2 becomes
     * position.
     */
    public static SeekableIndexReader create(CommandChannel channel, byte[] bytes) throws ChannelException, ChannelFormatException {
        channel.begin();
        channel.session.request.body = ByteData.of(bytes);
        List list = (List) channel.receive(Optional.empty());
        long first = (Long) list.get(0);
        long offset = (Long) list.get(1);
        long position = (Long) list.get(2);
        channel.send(first, Optional.empty());
        byte[] generated = ByteArrays.createArray();
        String encoded = "".concat(TextCodec.DEFAULT.encode(generated.length, generated));
        SeekableIndexReader reader = new SeekableIndexReader();
        reader.index = channel;
        reader.offset = offset;
        reader.position = position;
        reader.source = encoded;
        return reader;
    }

    @Override
    public SeekMapSource getHeader() {
        // An offset of -1 counts as unset and is passed to Guards.check as false before any header
        // is built.
        boolean bl = this.offset != -1L;
        Guards.check(bl);
        long l = this.offset;
        TrackMetadata metadata = (TrackMetadata)this.source;
        return new MetadataSeekMap(metadata, l, 0);
    }

    @Override
    public void seek(long l) {
        long[] positions = (long[])((AdAdapter)this.index).adapter;
        // The binary search over the stored positions with target l picks an index, and the entry
        // at that index becomes the new position.
        this.position = positions[TimeConstants.binarySearch(positions, l, true)];
    }

    // Returns a pending seek position encoded as -(position + 2) once, otherwise -1
    @Override
    public long readFrom(StreamInput streamInput) {
        // With position 100 the method returns -102 and clears position to -1, so the next call
        // returns -1. The offset of 2 keeps every encoded value at -2 or lower, so it differs from
        // -1 even when position is 0.
        long l = this.position;
        if (l >= 0L) {
            this.position = -1L;
            return -(l + 2L);
        }
        return -1L;
    }

    public SeekableIndexReader(long l) {
        Guards.check(this.source == null);
        this.offset = l;
        // A reader built from a single offset starts with its position 65536 beyond that offset.
        this.position = l + 65536L;
    }

    public SeekableIndexReader() {
    }
}
