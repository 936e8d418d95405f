/*
 * Accepts a file name only when the whole name matches the regex. The directory argument is
 * ignored.
 */
package dalvorix;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFileFilter(Pattern filePattern) {
        // Rejecting null here guarantees `accept` always has a pattern.
        if (filePattern == null) {
            throw new NullPointerException();
        }
        this.pattern = filePattern;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return this.pattern.matcher(name).matches();
    }
}
