/*
 * Abstract base for writers that encode protobuf-style fields. Subclasses implement the tagged and
 * untagged writes. This class provides the varint size arithmetic and a check that the target was
 * filled exactly.
 */
package dalvorix;

import java.io.IOException;

public abstract class ProtoWriter extends ParcelWriter {

    public StationCache encoder;

    /** Return the number of bytes required to encode the given {@code value}. */
    public static int computeVarint32Size(int value) {
        // Subtraction binds tighter than the unsigned shift. For 300 there are 23 leading zeros,
        // so 352-207=145 and 145>>>6=2 bytes. For 0 there are 32, which gives 64>>>6=1. For a
        // negative value there are 0, which gives 352>>>6=5.
        return 352 - Integer.numberOfLeadingZeros(value) * 9 >>> 6;
    }

    public abstract void writeInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeUInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeSFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeUInt64(int fieldNumber, long value) throws IOException;


    /** Write an {@code bool} field, including tag, to the stream. */
    public abstract void writeBool(int fieldNumber, boolean value) throws IOException;

    /** Write a {@code string} field, including tag, to the stream. */
    public abstract void writeString(int fieldNumber, String value) throws IOException;

    public abstract void writeMessage(int fieldNumber, ByteSequence value) throws IOException;

    public abstract void writeMessageNoTag(ByteSequence value) throws IOException;

    public abstract void writeBytes(int fieldNumber, byte[] value) throws IOException;

    public abstract void writeByteStringNoTag(ProtoMessage value) throws IOException;

    public abstract void writeRawByte(byte value) throws IOException;
    public abstract void writeFixed32NoTag(int value) throws IOException;

    public abstract void writeUInt32NoTag(int value) throws IOException;

    public abstract void writeInt32NoTag(int value) throws IOException;

    public abstract void writeFixed64NoTag(long value) throws IOException;

    public abstract void writeUInt64NoTag(long value) throws IOException;

    public abstract void writeStringNoTag(String value) throws IOException;

    /**
     * The flag is read once when the class is initialised and keeps that value afterwards.
     */
    public static final boolean useUnsafeWrites = UnsafeMemory.enabled;

    public abstract int spaceLeft();

    public final void checkNoSpaceLeft() {
        // Any remaining space, including a negative count, fails the check, so a subclass's buffer
        // must be filled exactly to its end.
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    /** Return the number of bytes required to encode the given {@code value}. */
    public static int computeVarint64Size(long value) {
        // Works like the 32-bit version with a larger constant. For 0, 640-576=64 gives 1 byte,
        // for 128 there are 56 leading zeros, so 640-504=136 gives 2, and a negative value gives
        // 640>>>6=10.
        return 640 - Long.numberOfLeadingZeros(value) * 9 >>> 6;
    }
}
