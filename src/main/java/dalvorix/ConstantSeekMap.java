/*
 * A seek map with the fixed duration -9223372036854775807 that claims to be seekable and answers
 * every time with one point, paired with 0, used as both neighbours.
 */
package dalvorix;

public final class ConstantSeekMap implements SeekMapSource {
   @Override
   public final long getDurationUs() {
      return -9223372036854775807L;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final SeekMapPoints getSeekPoints(long timeUs) {
      TimePosition position = new TimePosition(timeUs, 0L);
      return new SeekMapPoints(position, position);
   }
}
