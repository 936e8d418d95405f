/*
 * Holds seek and pause state, a position, a prefix-sized buffer and a 4-byte header reader for a
 * track output.
 */
package dalvorix;

public final class SeekState extends BaseSet {

  public boolean paused;
  public int pendingSeek;
  public boolean seeking;
  public final ByteReader buffer;
  public final ByteReader header;
  public int position;

  public SeekState(TrackOutput output) {
    super(output);
    buffer = new ByteReader(ByteUtils.PREFIX_BYTES);
    header = new ByteReader(4);
  }
}
