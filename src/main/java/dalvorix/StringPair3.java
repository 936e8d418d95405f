/*
 * An immutable pair of two nullable strings. Two pairs are equal when the other object's class is
 * exactly StringPair3 and each field matches or both are null. hashCode covers the same two
 * fields, so equal pairs hash alike.
 */
package dalvorix;

import java.util.Arrays;

public final class StringPair3 {
    public final String key;
    public final String value;

    public StringPair3(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass().equals(StringPair3.class)) {
            StringPair3 stringPair3 = (StringPair3) obj;
            String str = stringPair3.key;
            String str2 = this.key;
            // Each field matches when both references are the same (which covers two nulls) or
            // when this side is non-null and equals the other side.
            if ((str2 == str || (str2 != null && str2.equals(str))) && ((str = stringPair3.value) == (str2 = this.value) || (str2 != null && str2.equals(str)))) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.value});
    }

    public final String toString() {
        return Precision.DEFAULT.describe(this, false);
    }
}
