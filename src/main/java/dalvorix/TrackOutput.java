/*
 * Declares how sample data, sample metadata and a format reach a track, either from byte readers
 * or read directly from a data source.
 */
package dalvorix;

import java.io.IOException;

/** Receives sample data for a track. */
public interface TrackOutput {
  
  void writeSample(ByteReader bytes, int offset, int length);
  
  void appendData(int data, ByteReader buffer);
  
  int readSample(DataSource extractorInput, int position, boolean readDataOnly) throws IOException;
  
  void commitSample(long timestamp, int flags, int unsignedDataSize, int padCount, SampleMetadata index);

  void setFormat(Format2 format);

  int readSampleData(DataSource extractorInput, int i, boolean allowEnd) throws IOException;
}
