/*
 * Immutable pair of a time in microseconds and a position, compared by value. Equality needs both
 * fields to match, and the hash and string forms are built from both.
 */
package dalvorix;

public final class TimePosition {
   /**
    * Shared instance for time 0 at position 0.
    */
   public static final TimePosition ZERO = new TimePosition(0L, 0L);
   public final long position;
   public final long timeUs;

   /**
    * Argument order is time first, then position, which is the reverse of the field declarations.
    */
   public TimePosition(long timeUs, long position) {
      this.timeUs = timeUs;
      this.position = position;
   }
   
   @Override
   public final boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && TimePosition.class == obj.getClass()) {
         TimePosition other = (TimePosition)obj;
         return this.timeUs == other.timeUs && this.position == other.position;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Each long is truncated to int before mixing. For example, timeUs 1 and position 2 give 1 *
      // 31 + 2 = 33.
      return ((int)this.timeUs) * 31 + (int)this.position;
   }

   @Override
   public final String toString() {
      long time = this.timeUs;
      int timeLength = String.valueOf(time).length();
      long pos = this.position;
      // The 20 covers the literal text "[timeUs=" (8), ", position=" (11) and "]" (1), and the
      // rest fits both numbers' digits.
      StringBuilder builder = new StringBuilder(20 + timeLength + String.valueOf(pos).length());
      StringBuilderUtils.appendLongInfix(builder, "[timeUs=", time, ", position=");
      builder.append(pos);
      builder.append("]");
      return builder.toString();
   }
}
