package dalvorix;

/** Wraps a byte array to read it bit by bit. */
public final class BitstreamReader {

    public byte[] data;

    public int byteOffset;
    public int bitOffset;
    public int limit;

    /**
     * Creates a new instance that wraps an existing array.
     *
     * @param data The array to wrap.
     * @param limit The limit of the array, in bytes.
     */
    public BitstreamReader(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }


    /**
     * Updates the instance to wrap the data of {@code dataRef}, and sets the bit offset to its
     * position.
     *
     * @param dataRef The source whose data, position and limit are taken.
     */
    public void reset(ByteReader dataRef) {

        byte[] data = dataRef.data;
        int limit = dataRef.limit;

        this.data = data;
        byteOffset = 0;
        bitOffset = 0;
        this.limit = limit;

        // The source position is in bytes and is converted to bits. For example, position 3 gives
        // bit 24.
        setPosition(dataRef.position * 8);
    }


    /** Returns the number of bits yet to be read. */
    public int bitsLeft() {
        // For example, limit 4, byteOffset 1 and bitOffset 3 give (4-1)*8-3 = 21 bits.
        return (limit - byteOffset) * 8 - bitOffset;
    }

    /** Returns byte-aligned position of the current bit offset. */
    public int getAlignedBytePosition() {
        Checks.checkState(bitOffset == 0);
        return byteOffset;
    }

    /** Sets the current bit offset to the provided {@code position}. */
    public void setPosition(int position) {
        // For example, position 13 gives byteOffset 1 and bitOffset 5.
        byteOffset = position / 8;
        bitOffset = position - (byteOffset * 8);
        checkInvariants();
    }

    /** Moves the reader by one bit. */
    public void advanceBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset += 1;
        }
        checkInvariants();
    }

    /** Advances the reader to the next byte boundary regardless of the current position. */
    public void byteAlign() {
        if (bitOffset == 0) {
            return;
        }
        bitOffset = 0;
        byteOffset++;
        checkInvariants();
    }

    /**
     * Skips a number of bits.
     *
     * @param numBits The number of bits to skip.
     */
    public void skipBits(int numBits) {
        // For example, skipping 11 bits from bitOffset 6 adds one byte and 3 bits. That gives 9
        // bits, which carry into byteOffset+1 with bitOffset 1.
        byteOffset += (numBits / 8);
        bitOffset += (numBits - (numBits / 8) * 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        checkInvariants();
    }

    /**
     * Skips a number of bytes.
     *
     * @param numBytes The number of bytes to skip.
     */
    public void skipBytes(int numBytes) {
        Checks.checkState(bitOffset == 0);
        byteOffset += numBytes;
        checkInvariants();
    }

    /** Reads a single bit. Returns {@code true} if the bit is 1, or false if it is 0. */
    public boolean readBit() {
        // Bits are read most significant first, so bitOffset 0 selects mask 0x80.
        boolean returnValue = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        advanceBit();
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     *
     * @param numBits The number of bits to read (must be between 0 and 32 inclusive).
     * @return An integer whose bottom {@code numBits} bits are filled with data read from this
     *     reader, starting from the least significant bit.
     */
    public int readBits(int numBits) {

        int returnValue = 0;
        if (numBits == 0) {
            return returnValue;
        }

        // For example, from bitOffset 4 read 6 bits. The offset becomes 10, the low 4 bits of this
        // byte are shifted left by 2, then the top 2 bits of the next byte are added.
        bitOffset += numBits;

        while (bitOffset > 8) {
            bitOffset -= 8;
            returnValue |= (data[byteOffset++] & 0xFF) << bitOffset;
        }

        returnValue |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);

        // The mask drops bits above numBits. It is skipped for 32, because 1 << 32 is 1 in Java.
        if (numBits < 32) {
            returnValue &= ((1 << numBits) - 1);
        }

        // Ending on a byte boundary moves to the next byte, so bitOffset stays below 8.
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }

        checkInvariants();

        return returnValue;
    }


    /** Reads up to 64 bits as an unsigned value. */
    public long readBitsLong(int i) {
        // Reads above 32 bits take the high part first, then the low 32 bits. Masking keeps the
        // result unsigned.
        if (i <= 32) {
            int j = readBits(i);
            String info = TimeConstants.INFO;
            return ((long) j) & 0xFFFFFFFFL;
        } else {
            String info;
            long j = ((long) readBits(i - 32)) & 0xFFFFFFFFL;
            long k = ((long) readBits(32)) & 0xFFFFFFFFL;
            info = TimeConstants.INFO;
            return j << 32 | k;
        }
    }

    /**
     * Reads {@code numBits} into a byte array.
     *
     * @param numBits The number of bits to read.
     * @param buffer The array in which to store the bytes.
     */
    public void readBytes(int numBits, byte[] buffer) {

        // Each whole byte merges the tail of one source byte with the head of the next. The
        // reader's bit offset does not change in this loop.
        int bn = numBits >> 3;
        for (int i = 0; i < bn; i++) {
            buffer[i] = (byte) (data[byteOffset++] << bitOffset);
            buffer[i] |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        }

        int bitOffset = numBits & 0x7;

        if (bitOffset == 0) {
            return;
        }

        // The remaining 1 to 7 bits go into the top of buffer[bn], and its low bits are kept.
        buffer[bn] &= 0xFF >> bitOffset;

        if (this.bitOffset + bitOffset > 8) {
            buffer[bn] |= (data[byteOffset++] & 0xFF) << this.bitOffset;
            this.bitOffset -= 8;
        }

        this.bitOffset += bitOffset;
        buffer[bn] |= (byte) (((data[byteOffset] & 0xFF) >> 8 - this.bitOffset) << 8 - bitOffset);

        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            byteOffset++;
        }

        checkInvariants();
    }

    /**
     * The reader may sit at limit only when it is byte-aligned.
     */
    public void checkInvariants() {

        boolean b = false;
        if (byteOffset >= 0
                && (byteOffset < limit || (byteOffset == limit && bitOffset == 0))) {
            b = true;
        }
        Checks.checkState(b);
    }

    public BitstreamReader() {
        // Starts with empty data. Bytes come from reset or the other constructor.
        this.data = TimeConstants.EMPTY_BYTES;
    }
}
