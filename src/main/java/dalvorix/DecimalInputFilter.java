/*
 * Android InputFilter that lets only digits, a minus sign and '.' or ',' separators into a field.
 * It also keeps at most one minus, placed first, and at most one separator across the whole field.
 * A first pass removes characters outside the allowed set. A second pass checks the candidate text
 * against the existing text on both sides of the replaced range. It returns null to accept the
 * source unchanged, "" to reject it, or an edited copy.
 */
package dalvorix;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class DecimalInputFilter implements InputFilter {
    /**
     * There are four modes indexed 0 to 3: digits only, digits and minus, digits and separators,
     * and all of them. This filter always uses mode 3.
     */
    public static final char[][] ALLOWED_CHARS_BY_MODE = {new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'}, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'}, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','}, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', ','}};
    public final char[] allowedChars = ALLOWED_CHARS_BY_MODE[3];

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered;
        int index = start;
        // The scan stops at the first disallowed character. If every character is allowed, index
        // reaches end and the copy step is skipped.
        scan: while (index < end) {
            char c = source.charAt(index);
            char[] allowed = this.allowedChars;
            for (int k = allowed.length - 1; k >= 0; k--) {
                if (allowed[k] == c) {
                    index++;
                    continue scan;
                }
            }
            break;
        }
        if (index == end) {
            filtered = null;
        } else {
            int length = end - start;
            // A single disallowed character is rejected outright instead of building a copy.
            if (length == 1) {
                filtered = "";
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(source, start, end);
                int firstRejected = index - start;
                // The walk goes backward so each deletion does not shift positions that are still
                // to be checked.
                for (int pos = length - 1; pos >= firstRejected; pos--) {
                    char c2 = source.charAt(pos);
                    char[] allowed = this.allowedChars;
                    int k = allowed.length - 1;
                    while (true) {
                        if (k >= 0) {
                            if (allowed[k] == c2) {
                                break;
                            }
                            k--;
                        } else {
                            builder.delete(pos, pos + 1);
                            break;
                        }
                    }
                }
                filtered = builder;
            }
        }
        // From here on, filtered, start and end describe the candidate text: the builder from 0,
        // or the original source range.
        if (filtered != null) {
            end = filtered.length();
            start = 0;
        } else {
            filtered = source;
        }
        int destLength = dest.length();
        int minusPos = -1;
        int separatorPos = -1;
        // Scanning the text before the edit records where a minus or separator already sits.
        for (int k = 0; k < dstart; k++) {
            char ch = dest.charAt(k);
            if (ch == '-') {
                minusPos = k;
            } else if (ch == '.' || ch == ',') {
                separatorPos = k;
            }
        }
        for (int k = dend; k < destLength; k++) {
            char ch = dest.charAt(k);
            // A minus after the edited range means any insertion would land before it, so the
            // whole insertion is rejected.
            if (ch == '-') {
                return "";
            }
            if (ch == '.' || ch == ',') {
                separatorPos = k;
            }
        }
        SpannableStringBuilder result = null;
        // The backward scan keeps the last separator of the candidate and drops earlier ones. For
        // example, "1.2.3" typed into an empty field keeps the '.' at index 3, drops the one at
        // index 1, and yields "12.3".
        for (int pos = end - 1; pos >= start; pos--) {
            char ch = filtered.charAt(pos);
            boolean remove = false;
            if (ch == '-') {
                // A minus survives only as the first candidate character, inserted at field
                // position 0, with no minus already before it.
                if (pos != start || dstart != 0 || minusPos >= 0) {
                    remove = true;
                } else {
                    minusPos = pos;
                }
            } else if (ch == '.' || ch == ',') {
                if (separatorPos < 0) {
                    separatorPos = pos;
                } else {
                    remove = true;
                }
            }
            if (remove) {
                // A one-character candidate that must be dropped is rejected as "" instead of
                // copied.
                if (end == start + 1) {
                    return "";
                }
                if (result == null) {
                    result = new SpannableStringBuilder(filtered, start, end);
                }
                // The copy starts at start, so source positions are shifted by start.
                result.delete(pos - start, (pos + 1) - start);
            }
        }
        // The result is the second-pass copy, or else the first-pass copy, or else null to keep
        // the source as typed.
        return result != null ? result : filtered != source ? filtered : null;
    }
}
