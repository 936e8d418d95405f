/*
 * Writes PCM bytes from a stream into a track output in whole blocks, using the frame rate and
 * block size from the supplied format. The constructor rejects a format whose declared block size
 * disagrees with the computed one. It then derives the buffer cap and bitrate for the output
 * format it builds. queueSampleMetadata publishes seek metadata and that format, and resetPosition
 * sets the base time and clears the counters. readPcm then fills the buffer up to the cap and
 * emits all complete blocks as one sample stamped from the count already written.
 */
package dalvorix;

import java.io.IOException;
import java.math.RoundingMode;

public final class PcmTrackOutput implements PcmSink {
  public final y31 audioFormat;
  public final gt2 trackOutput;
  public final hs2 extractorOutput;
  public final int maxBufferSize;
  public final x46 mediaFormat;

  public long baseTimeUs;
  public long sampleCount;
  public int bufferedBytes;

  public PcmTrackOutput(
      hs2 output,
      gt2 trackOutput,
      y31 format,
      String language,
      int encoding)
      throws f23 {
    this.extractorOutput = output;
    this.trackOutput = trackOutput;
    this.audioFormat = format;

    int channelCount = format.m;
    int frameRate = format.n;
    // The expected block size is format.p times the channel count, divided by 8. For example, 2
    // channels with p = 16 give 4 bytes.
    int blockSize = format.p * channelCount / 8;
    int actualBlockSize = format.o;
    if (actualBlockSize != blockSize) {
      throw f23.a(
          null,
          new StringBuilder(String.valueOf(blockSize).length() + 28 + String.valueOf(actualBlockSize).length())
              .append("Expected block size: ")
              .append(blockSize)
              .append("; got: ")
              .append(actualBlockSize)
              .toString());
    }
    int byteRate = frameRate * blockSize;
    int bitRate = byteRate * 8;
    // The cap is a tenth of a second of bytes, but never less than one block. At 44100 Hz with
    // 4-byte blocks, the byte rate is 176400, giving a cap of 17640.
    maxBufferSize = Math.max(blockSize, byteRate / 10);

    FormatBuilder formatBuilder = new FormatBuilder();
    formatBuilder.setText("audio/wav");
    formatBuilder.setLanguage(language);
    formatBuilder.averageBitrate = bitRate;
    formatBuilder.peakBitrate = bitRate;
    formatBuilder.maxInputSize = maxBufferSize;
    formatBuilder.channelCount = channelCount;
    formatBuilder.sampleRate = frameRate;
    formatBuilder.encoding = encoding;
    mediaFormat = new x46(formatBuilder);
  }

  @Override
  public final void queueSampleMetadata(int sampleCount, long presentationTimeUs) {
    SampleMetadata seeker = new SampleMetadata(this.audioFormat, 1, sampleCount, presentationTimeUs);
    this.extractorOutput.c(seeker);
    this.trackOutput.d(this.mediaFormat);
  }

  @Override
  public final void resetPosition(long timeUs) {
    this.baseTimeUs = timeUs;
    this.bufferedBytes = 0;
    this.sampleCount = 0;
  }

  @Override
  public final boolean readPcm(StreamInput input, long remainingBytes) throws IOException {
    // The loop stops when the cap is reached or the caller's remaining count runs out. A result of
    // -1 zeroes the remaining count, which ends the loop and makes the method return true.
    while (remainingBytes > 0 && bufferedBytes < maxBufferSize) {
      int bytesToRead = (int) Math.min(maxBufferSize - bufferedBytes, remainingBytes);
      int bytesRead = trackOutput.f(input, bytesToRead, true);
      if (bytesRead == -1) {
        remainingBytes = 0;
      } else {
        bufferedBytes += bytesRead;
        remainingBytes -= bytesRead;
      }
    }

    int blockSize = audioFormat.o;
    int completeBlockCount = bufferedBytes / blockSize;
    if (completeBlockCount > 0) {
      // The base time is offset by sampleCount times 1000000 over the frame rate, computed through
      // go4.u with rounding down.
      long nowUs =
          baseTimeUs
              + go4.u(sampleCount, 1000000L, audioFormat.n, RoundingMode.DOWN);
      int outputBytes = completeBlockCount * blockSize;
      // Bytes short of a full block stay buffered and carry over to the next call. For example,
      // 17642 bytes with 4-byte blocks emit 17640 and keep 2.
      int validBufferedBytes = bufferedBytes - outputBytes;
      trackOutput.e(nowUs, 1, outputBytes, validBufferedBytes, null);
      sampleCount += completeBlockCount;
      bufferedBytes = validBufferedBytes;
    }

    // Returns true once the caller's byte count is used up or the input returned -1. False means
    // more data remains and the method must be called again.
    return remainingBytes <= 0;
  }
}
