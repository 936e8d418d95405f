/*
 * Parses an MPEG transport stream made of 188-byte packets that begin with the sync byte 71. sniff
 * aligns the input on five such packets; read fills a buffer, checks each packet header and passes
 * the payload to the reader stored for its PID. Once foundPat is set and the input length is
 * known, read first scans both ends of the input for PCR values to get a duration, publishes a
 * seek map once and may delegate to tsReader. seek resets adjusters, counters, the buffer and
 * every reader.
 */
package dalvorix;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class TsExtractor implements Extractor {
  public final SparseBooleanArray ignoredPids;
  public final TimestampSearcher timestampSearcher;
  public final List timestampAdjusters;

  /**
   * -1 means no PCR PID yet; the duration scan needs a value above 0.
   */
  public int pcrPid;
  public boolean outputStarted;
  public boolean foundPat;
  public boolean pendingSeek;
  public final SparseArray tsPayloadReaders;
  public TimestampSeeker tsReader;
  public final ToolbarHolder owner;
  public final IdGenerator idGenerator;
  public ExtractorOutput output;
  public final SparseIntArray continuityCounters;
  public final SparseBooleanArray seenPids;
  /**
   * 9400 bytes hold 50 packets of 188; the 940 used elsewhere is five packets.
   */
  public final ByteReader tsPacketBuffer;

  public TsExtractor(IdGenerator idGenerator, TimestampAdjuster timestampAdjuster, ToolbarHolder flags) {
    this.owner = flags;
    this.idGenerator = idGenerator;
    this.timestampAdjusters = Collections.singletonList(timestampAdjuster);
    this.tsPacketBuffer = new ByteReader(0, new byte[9400]);
    this.seenPids = new SparseBooleanArray();
    this.ignoredPids = new SparseBooleanArray();
    this.tsPayloadReaders = new SparseArray<>();
    this.continuityCounters = new SparseIntArray();
    this.timestampSearcher = new TimestampSearcher(1);
    this.output = ExtractorOutput.DUMMY;
    this.pcrPid = -1;
    seenPids.clear();
    tsPayloadReaders.clear();
    SparseArray initialReaders = new SparseArray<>();
    int size = initialReaders.size();
    for (int i = 0; i < size; i++) {
      tsPayloadReaders.put(initialReaders.keyAt(i), (TsPayloadReader) initialReaders.valueAt(i));
    }
    // PID 0 carries the program association table in transport streams, so its section reader is
    // the one present from the start.
    tsPayloadReaders.put(0, new TsSectionReader(new PatReader(this)));
  }

  @Override
  public final boolean sniff(StreamInput input) throws IOException {
    byte[] bArr = this.tsPacketBuffer.data;
    BufferedStreamInput extractorInput = (BufferedStreamInput) input;
    // Peeks five packets, 940 bytes, so each of the 188 start offsets can be checked.
    extractorInput.peek(bArr, 0, 940, false);
    candidates:
    for (int i = 0; i < 188; i++) {
      // five consecutive packets have to start with the sync byte
      for (int j = 0; j < 5; j++) {
        if (bArr[j * 188 + i] != 71) {
          continue candidates;
        }
      }
      extractorInput.skip(i, false);
      return true;
    }
    return false;
  }

  /**
   * Returns 0 to be called again, -1 at end of input, and 1 after writing into
   * seekPositionHolder.totalLength the byte position the caller must move the input to. Each call
   * does one step of the duration scan, delegates to tsReader, or handles at most one buffered
   * packet.
   */
  @Override
  public final int read(StreamInput input, StatsReport seekPositionHolder) throws IOException {
    long inputLength = ((BufferedStreamInput) input).length;
    if (this.foundPat) {
      TimestampSearcher searcher = this.timestampSearcher;
      if (inputLength != -1L && !searcher.finished) {
        // the duration comes from the PCR values near the end and the start of the input
        int pcrPid = this.pcrPid;
        ByteReader scratch = searcher.buffer;
        if (pcrPid <= 0) {
          searcher.search(input);
          return 0;
        }
        if (!searcher.headScanned) {
          BufferedStreamInput extractorInput = (BufferedStreamInput) input;
          long length = extractorInput.length;
          // 112800 bytes is 600 packets; returning 1 sends the caller to the start of this last
          // window first.
          int bytesToRead = (int) Math.min(112800L, length);
          long searchStart = length - bytesToRead;
          if (extractorInput.position != searchStart) {
            seekPositionHolder.totalLength = searchStart;
            return 1;
          }
          scratch.reset(bytesToRead);
          extractorInput.peekPosition = 0;
          extractorInput.peek(scratch.data, 0, bytesToRead, false);
          int start = scratch.position;
          int limit = scratch.limit;
          long pcrValue = -9223372036854775807L;
          scan:
          for (int packetStart = limit - 188; packetStart >= start; packetStart--) {
            byte[] data = scratch.data;
            int syncCount = 0;
            for (int offset = -4; offset <= 4; offset++) {
              int checkPosition = offset * 188 + packetStart;
              if (checkPosition < start || checkPosition >= limit || data[checkPosition] != 71) {
                syncCount = 0;
                continue;
              }
              if (++syncCount == 5) {
                long pcr = TsUtil.parsePcrFromPayload(scratch, packetStart, pcrPid);
                if (pcr != -9223372036854775807L) {
                  pcrValue = pcr;
                  break scan;
                }
                // Five syncs without a PCR end only this start; the walk moves back one byte.
                break;
              }
            }
          }
          searcher.headPts = pcrValue;
          searcher.headScanned = true;
          return 0;
        }
        if (searcher.headPts == -9223372036854775807L) {
          searcher.search(input);
          return 0;
        }
        if (!searcher.tailScanned) {
          BufferedStreamInput extractorInput = (BufferedStreamInput) input;
          int bytesToRead = (int) Math.min(112800L, extractorInput.length);
          // The other window is the first up to 112800 bytes, read from position 0.
          if (extractorInput.position != 0L) {
            seekPositionHolder.totalLength = 0L;
            return 1;
          }
          scratch.reset(bytesToRead);
          extractorInput.peekPosition = 0;
          extractorInput.peek(scratch.data, 0, bytesToRead, false);
          int limit = scratch.limit;
          long pcrValue = -9223372036854775807L;
          // This forward scan takes the first byte equal to 71 that yields a PCR, without the
          // five-sync check.
          for (int position = scratch.position; position < limit; position++) {
            if (scratch.data[position] == 71) {
              long pcr = TsUtil.parsePcrFromPayload(scratch, position, pcrPid);
              if (pcr != -9223372036854775807L) {
                pcrValue = pcr;
                break;
              }
            }
          }
          searcher.tailPts = pcrValue;
          searcher.tailScanned = true;
          return 0;
        }
        long tailPts = searcher.tailPts;
        if (tailPts == -9223372036854775807L) {
          searcher.search(input);
          return 0;
        }
        TimestampAdjuster adjuster = searcher.timestampAdjuster;
        // Duration is the end PCR through toAbsolute minus the start PCR through toLocal.
        long firstUs = adjuster.toLocal(tailPts);
        searcher.durationUs = adjuster.toAbsolute(searcher.headPts) - firstUs;
        searcher.search(input);
        return 0;
      }
      // outputStarted makes this run once: a TimestampSeeker's seek map when a duration was found,
      // otherwise an unseekable one.
      if (!this.outputStarted) {
        this.outputStarted = true;
        long durationUs = searcher.durationUs;
        if (durationUs != -9223372036854775807L) {
          TimestampAdjuster adjuster = searcher.timestampAdjuster;
          int pcrPid = this.pcrPid;
          CompositeHelper helper = new CompositeHelper(26);
          ConfigFlag flag = new ConfigFlag(pcrPid, adjuster);
          TimestampSeeker tsReader = this.tsReader = new TimestampSeeker(helper, flag, durationUs, durationUs + 1L, 0L, inputLength, 188L, 940);
          this.output.seekMap(tsReader.seekMap);
        } else {
          this.output.seekMap(new UnseekableSeekMap(durationUs, 0L));
        }
      }
      // pendingSeek is set by the packet that turned foundPat on; the input then restarts from
      // byte 0 with fresh reader state.
      if (this.pendingSeek) {
        this.pendingSeek = false;
        seek(0L, 0L);
        if (((BufferedStreamInput) input).position != 0L) {
          seekPositionHolder.totalLength = 0L;
          return 1;
        }
      }
      TimestampSeeker tsReader2 = this.tsReader;
      if (tsReader2 != null && tsReader2.reader != null) {
        return tsReader2.process(input, seekPositionHolder);
      }
    }
    ByteReader tsPacketBuffer = this.tsPacketBuffer;
    byte[] bArr2 = tsPacketBuffer.data;
    // With under one packet of room after position, unread bytes move to the front before more is
    // read.
    if (9400 - tsPacketBuffer.position < 188) {
      int iBytesLeft = tsPacketBuffer.bytesLeft();
      if (iBytesLeft > 0) {
        System.arraycopy(bArr2, tsPacketBuffer.position, bArr2, 0, iBytesLeft);
      }
      tsPacketBuffer.compact(iBytesLeft, bArr2);
    }
    while (tsPacketBuffer.bytesLeft() < 188) {
      int writePosition = tsPacketBuffer.limit;
      int read = ((BufferedStreamInput) input).read(bArr2, writePosition, 9400 - writePosition);
      if (read == -1) {
        // at the end of input, payloads of unknown length are handed over as they are
        for (int i3 = 0; i3 < tsPayloadReaders.size(); i3++) {
          TsPayloadReader reader = (TsPayloadReader) tsPayloadReaders.valueAt(i3);
          if (reader instanceof PesReader) {
            PesReader pesReader = (PesReader) reader;
            if (pesReader.streamType == 3 && pesReader.expectedLength == -1) {
              pesReader.consume(1, new ByteReader());
            }
          }
        }
        return -1;
      }
      tsPacketBuffer.setLimit(writePosition + read);
    }
    int syncPosition = tsPacketBuffer.position;
    int limit = tsPacketBuffer.limit;
    byte[] packetData = tsPacketBuffer.data;
    // Bytes before the next sync byte are dropped; if a whole packet does not follow yet, 0 is
    // returned to read more.
    while (syncPosition < limit && packetData[syncPosition] != 71) {
      syncPosition++;
    }
    tsPacketBuffer.setPosition(syncPosition);
    int endOfPacket = syncPosition + 188;
    int amount = tsPacketBuffer.limit;
    if (endOfPacket > amount) {
      return 0;
    }
    // Header bits follow the transport stream layout: 0x400000 payload unit start, a 13-bit PID,
    // 0x20 adaptation field, 0x10 payload, low four bits continuity counter. Example: 0x47410011
    // has unit start set, PID 256, a payload, no adaptation field and counter 1.
    int header = tsPacketBuffer.readInt();
    if ((0x800000 & header) != 0) {
      // transport error indicator set
      tsPacketBuffer.setPosition(endOfPacket);
      return 0;
    }
    int packetFlags = (0x400000 & header) != 0 ? 1 : 0;
    boolean adaptationFieldExists = (header & 0x20) != 0;
    int pid = (header >> 8) & 0x1fff;
    TsPayloadReader payloadReader = null;
    if ((header & 0x10) != 0) {
      payloadReader = (TsPayloadReader) tsPayloadReaders.get(pid);
    }
    if (payloadReader == null) {
      tsPacketBuffer.setPosition(endOfPacket);
      return 0;
    }
    int continuityCounter = header & 0xf;
    // Defaulting to counter - 1 lets the first packet of a PID pass; counters wrap, so after 15
    // the expected value is (15 + 1) & 0xf, which is 0.
    int previousCounter = continuityCounters.get(pid, continuityCounter - 1);
    continuityCounters.put(pid, continuityCounter);
    if (previousCounter == continuityCounter) {
      // repeated packet
      tsPacketBuffer.setPosition(endOfPacket);
      return 0;
    }
    if (continuityCounter != ((previousCounter + 1) & 0xf)) {
      payloadReader.reset();
    }
    if (adaptationFieldExists) {
      int adaptationFieldLength = tsPacketBuffer.readUnsignedByte();
      // Bit 0x40 of the adaptation flags byte, the random access indicator, is kept as flag 2.
      packetFlags |= (tsPacketBuffer.readUnsignedByte() & 0x40) != 0 ? 2 : 0;
      tsPacketBuffer.skipBytes(adaptationFieldLength - 1);
    }
    boolean wasFoundPat = this.foundPat;
    if (wasFoundPat || !this.ignoredPids.get(pid, false)) {
      // Narrowing the limit keeps the reader inside this packet; the old limit is restored
      // afterwards.
      tsPacketBuffer.setLimit(endOfPacket);
      payloadReader.consume(packetFlags, tsPacketBuffer);
      tsPacketBuffer.setLimit(amount);
      if (wasFoundPat) {
        tsPacketBuffer.setPosition(endOfPacket);
        return 0;
      }
    }
    // Getting here with foundPat set means this very packet turned it on.
    if (this.foundPat && inputLength != -1L) {
      this.pendingSeek = true;
    }
    tsPacketBuffer.setPosition(endOfPacket);
    return 0;
  }

  /**
   * The given output is wrapped with the id generator; the seek map is later sent to this wrapper.
   */
  @Override
  public final void init(ExtractorOutput output) {
    this.output = new RequestBuilder(output, this.idGenerator);
  }

  /**
   * An adjuster is reset to timeUs when its timestamp is unset, or when its last sample is set,
   * non-zero and not timeUs; otherwise it is left alone. A non-zero timeUs also starts a seek in
   * tsReader if one exists.
   */
  @Override
  public final void seek(long position, long timeUs) {
    List list = this.timestampAdjusters;
    int i2 = 0;
    for (int i11 = 0; i11 < list.size(); i11++) {
      TimestampAdjuster adjuster = (TimestampAdjuster) list.get(i11);
      if (adjuster.getTimestamp() != -9223372036854775807L) {
        long lastSample = adjuster.getLastSample();
        if (lastSample == -9223372036854775807L || lastSample == 0 || lastSample == timeUs) {
          continue;
        }
      }
      adjuster.reset(timeUs);
    }
    if (timeUs != 0 && this.tsReader != null) {
      this.tsReader.startSeek(timeUs);
    }

    // Dropping buffered bytes and counters, and resetting every reader, makes the next packet of
    // each PID count as its first.
    this.tsPacketBuffer.reset(0);
    this.continuityCounters.clear();
    while (i2 < this.tsPayloadReaders.size()) {
      ((TsPayloadReader) this.tsPayloadReaders.valueAt(i2)).reset();
      i2++;
    }
  }

  /**
   * Always returns the shared empty list.
   */
  @Override
  public final List getTracks() {
    return ArrayBackedList.EMPTY;
  }

  @Override
  public final void release() {
  }

}
