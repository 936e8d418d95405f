package dalvorix;

import java.util.regex.Pattern;

/**
 * A station name pattern and the drawable shown for a match.
 */
public final class IconPattern {

    public final int drawable;

    public final Pattern pattern;

    public IconPattern(int drawable, String pattern) {
        this.drawable = drawable;
        this.pattern = Pattern.compile(pattern);
    }
}
