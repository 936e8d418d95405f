/*
 * Merges two optional strings by one of three modes chosen at construction. KEEP_SECOND returns
 * the second value, KEEP_FIRST returns the first unless it is null, and any other mode trims
 * commas from both ends of each value and joins them with one comma.
 */
package dalvorix;

import android.text.TextUtils;

public final class StringMerger {
   public final int mode;
   public static final StringMerger KEEP_SECOND = new StringMerger(0);

   public static final StringMerger KEEP_FIRST = new StringMerger(1);

   public static final StringMerger JOIN_VALUES = new StringMerger(2);

   public StringMerger(int mode) {
      this.mode = mode;
   }

   public static final String trimCommas(String value) {
      // A null or empty value is returned unchanged.
      if (TextUtils.isEmpty(value)) return value;
      int start = 0;
      while (start < value.length()) {
         if (value.charAt(start) != ',') break;
         ++start;
      }
      int end = value.length();
      while (end > 0) {
         --end;
         if (value.charAt(end) != ',') {
            ++end;
            break;
         }
      }
      // Only an all-comma string gets here: start ends at its length and end at 0, so ",," returns
      // null.
      if (end < start) return null;
      if (start != 0 || end != value.length()) {
         // For ",,a,b," start is 2 and end is 5, giving "a,b".
         value = value.substring(start, end);
      }
      return value;
   }

   public final String merge(String first, String second) {
      switch (mode) {
         case 0: return second;
         case 1: return first == null ? second : first;
         default: {
            String f = StringMerger.trimCommas(first);
            String s = StringMerger.trimCommas(second);
            // A first value that trims to null or empty yields the second, so "," and "b," give
            // "b"; ",a" and "b," give "a,b".
            if (TextUtils.isEmpty(f)) {
               f = s;
            } else if (!TextUtils.isEmpty(s)) {
               int totalLen = String.valueOf(f).length();
               int totalLen2 = String.valueOf(s).length();
               // Capacity covers both values plus one for the comma.
               StringBuilder sl = new StringBuilder(totalLen2 + totalLen + 1);
               f = ProtoUtil.appendAll(sl, f, ",", s);
            }
            return f;

         }
      }
   }
}
