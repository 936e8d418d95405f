/*
 * Resolves the UTF-8 charset once, when the class is first loaded, and keeps it as a shared
 * constant. The same static block also looks up UTF-16, UTF-16BE, UTF-16LE, US-ASCII and
 * ISO-8859-1 and passes each result through the same null check.
 */
package dalvorix;

import java.nio.charset.Charset;

public abstract class Charsets {
    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName);
        UTF_8 = forName;
        // Charset.forName throws for a name the runtime does not support, so class loading fails
        // if any of these lookups fails.
        Charset forName2 = Charset.forName("UTF-16");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName2);
        Charset forName3 = Charset.forName("UTF-16BE");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName3);
        Charset forName4 = Charset.forName("UTF-16LE");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName4);
        Charset forName5 = Charset.forName("US-ASCII");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName5);
        Charset forName6 = Charset.forName("ISO-8859-1");
        Preconditions2.checkNotNullExpressionValue("forName(...)", forName6);
    }
}
