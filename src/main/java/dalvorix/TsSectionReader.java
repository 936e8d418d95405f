/*
 * Reassembles PSI sections of an MPEG transport stream from packet payloads and passes each
 * complete section to output. A section starts at the pointer field of a packet that begins a
 * payload unit and may span several packets. It is collected in buffer until its length is
 * reached, and when the header's syntax bit is set its CRC is checked and stripped. While
 * discontinuity is set, input is dropped until the next payload unit start.
 */
package dalvorix;

public final class TsSectionReader implements PayloadReader
{
    public int bytesRemaining;
    public int bytesRead;
    public boolean scrambled;
    public boolean discontinuity;
    public final SectionPayloadReader output;
    public final ByteReader buffer;
    
    public TsSectionReader(final SectionPayloadReader output) {
        this.output = output;
        this.buffer = new ByteReader(32);
    }
    
    @Override
    public final void consume(final int n, final ByteReader byteReader) {
        // Bit 0 of the flags marks a packet that begins a payload unit.
        final int payloadUnitStart = n & 1;
        int payloadStart;
        if (payloadUnitStart != 0) {
            // The pointer field counts bytes that still belong to the previous section; with 0 the
            // new section starts right after it.
            final int pointerField = byteReader.readUnsignedByte();
            payloadStart = byteReader.position + pointerField;
        }
        else {
            payloadStart = -1;
        }
        if (this.discontinuity) {
            if (payloadUnitStart == 0) {
                return;
            }
            this.discontinuity = false;
            // After a gap, leftover bytes of a section whose start was lost are skipped.
            byteReader.setPosition(payloadStart);
            this.bytesRead = 0;
        }
        while (byteReader.bytesLeft() > 0) {
            final int bytesRead = this.bytesRead;
            final ByteReader buffer = this.buffer;
            if (bytesRead < 3) {
                // The first three bytes of a section hold its length
                if (bytesRead == 0) {
                    final int tableId = byteReader.readUnsignedByte();
                    byteReader.setPosition(byteReader.position - 1);
                    // A table id of 255 means the rest of the packet is stuffing, so reading waits
                    // for the next unit start.
                    if (tableId == 255) {
                        this.discontinuity = true;
                        return;
                    }
                }
                // The three header bytes may be split across packets and are collected piece by
                // piece.
                final int min = Math.min(byteReader.bytesLeft(), 3 - this.bytesRead);
                byteReader.readBytes(buffer.data, this.bytesRead, min);
                if ((this.bytesRead += min) == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);
                    final int high = buffer.readUnsignedByte();
                    final boolean syntaxIndicator = (high & 0x80) != 0;
                    final int low = buffer.readUnsignedByte();
                    this.scrambled = syntaxIndicator;
                    // Example: bytes 0xB0 and 0x11 after the table id give a 12-bit length of 17,
                    // so the section is 20 bytes including the header, with the syntax bit set.
                    final int sectionLength = ((high & 0xF) << 8 | low) + 3;
                    this.bytesRemaining = sectionLength;
                    final byte[] data = buffer.data;
                    if (data.length < sectionLength) {
                        final int length = data.length;
                        // The buffer at least doubles but never grows beyond 4098 bytes, the
                        // largest possible section of 4095 plus 3.
                        buffer.ensureCapacity(Math.min(4098, Math.max(sectionLength, length + length)));
                    }
                }
                continue;
            }
            final int min2 = Math.min(byteReader.bytesLeft(), this.bytesRemaining - this.bytesRead);
            byteReader.readBytes(buffer.data, this.bytesRead, min2);
            final int bytesRead2 = this.bytesRead += min2;
            final int bytesRemaining2 = this.bytesRemaining;
            if (bytesRead2 != bytesRemaining2) {
                continue;
            }
            if (!this.scrambled) {
                buffer.setLimit(bytesRemaining2);
                buffer.setPosition(0);
                this.output.consume(buffer);
                this.bytesRead = 0;
                continue;
            }
            // The check runs over the whole section, trailing CRC included, and must give 0; any
            // other value drops the section and waits for a new unit start.
            if (Strings.crc32(0, bytesRemaining2, -1, buffer.data) != 0) {
                this.discontinuity = true;
                return;
            }
            // The last four bytes are the CRC and are not passed on.
            buffer.setLimit(this.bytesRemaining - 4);
            buffer.setPosition(0);
            this.output.consume(buffer);
            this.bytesRead = 0;
        }
    }
    
    @Override
    public final void init(final TimestampCorrector timestampCorrector, final ExtractorSink extractorSink, final TrackIds trackIds) {
        this.output.init(timestampCorrector, extractorSink, trackIds);
        // Reading after init or seek begins only at a payload unit start.
        this.discontinuity = true;
    }
    
    @Override
    public final void seek() {
        this.discontinuity = true;
    }
}
