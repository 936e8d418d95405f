/*
 * Holds the integer constant NONE, equal to zero, in an abstract class.
 */
package dalvorix;

import java.util.Locale;

public abstract class LocaleConstants {

    public static final int NONE = 0;

    static {
        new Locale("", "");
        new Locale("", "");
    }

}
