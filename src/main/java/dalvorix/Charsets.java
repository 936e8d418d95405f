package dalvorix;

import java.nio.charset.Charset;

/**
 * Charset.forName throws for an unsupported name, so any missing charset here makes class
 * initialization fail. Only UTF_8 is kept.
 */
public abstract class Charsets {
    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        Checks.checkExpressionNotNull("forName(...)", forName);
        UTF_8 = forName;
        Charset forName2 = Charset.forName("UTF-16");
        Checks.checkExpressionNotNull("forName(...)", forName2);
        Charset forName3 = Charset.forName("UTF-16BE");
        Checks.checkExpressionNotNull("forName(...)", forName3);
        Charset forName4 = Charset.forName("UTF-16LE");
        Checks.checkExpressionNotNull("forName(...)", forName4);
        Charset forName5 = Charset.forName("US-ASCII");
        Checks.checkExpressionNotNull("forName(...)", forName5);
        Charset forName6 = Charset.forName("ISO-8859-1");
        Checks.checkExpressionNotNull("forName(...)", forName6);
    }
}
