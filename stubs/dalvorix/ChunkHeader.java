package dalvorix;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's WAV ChunkHeader (see MediaInput): id and size of a RIFF chunk.
 */
public final class ChunkHeader {
    public final int id;
    public final long size;

    public ChunkHeader(final int id, final long size) {
        this.id = id;
        this.size = size;
    }

    /** Reads the next chunk header without moving past it. */
    public static ChunkHeader peek(final MediaInput input, final ParsableBytes scratch) throws IOException {
        input.peekFully(scratch.data, 0, 8);
        scratch.setPosition(0);
        final int id = scratch.readInt();
        final long size = scratch.readLittleEndianUnsignedInt();
        return new ChunkHeader(id, size);
    }
}
