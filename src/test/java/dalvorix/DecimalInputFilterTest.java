/*
 * Tests DecimalInputFilter on one signed decimal: one leading sign and one separator. typed
 * inserts text at a cursor and returns what the filter lets through; a null result means the text
 * is kept as typed. For example, "1.5,2" becomes "15,2", a sign is accepted only at position 0 of
 * text without a sign, and letters are dropped.
 */
package dalvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The number fields of every log form: a signed decimal with one sign in front and one separator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DecimalInputFilterTest {
    private static String typed(String before, int at, String insert) {
        CharSequence out = new DecimalInputFilter().filter(insert, 0, insert.length(), new SpannedString(before), at, at);
        return out == null ? insert : out.toString();
    }

    @Test
    public void keepsOneSeparatorAndOneLeadingSign() {
        // Returning null is the InputFilter way of accepting the text unchanged.
        assertNull(new DecimalInputFilter().filter("12.5", 0, 4, new SpannedString(""), 0, 0));
        assertEquals("15,2", typed("", 0, "1.5,2"));
        // "1,5" already has a separator, so a "." typed at the end is removed.
        assertEquals("", typed("1,5", 3, "."));
        assertEquals("-", typed("12", 0, "-"));
        assertEquals("", typed("12", 1, "-"));
        assertEquals("", typed("-12", 0, "3"));
        assertEquals("12", typed("", 0, "1a2"));
    }
}
