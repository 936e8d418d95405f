/*
 * Holds parsing state: collected items, a mode and a position that starts at 0, plus shared
 * splitters on ':' and '*'.
 */
package dalvorix;

import java.util.ArrayList;

public final class SeparatorParser {
    public final static TextSplitter COLON_SPLITTER = TextSplitter.forMatcher(new SingleCharMatcher(':'));
    public final static TextSplitter STAR_SPLITTER = TextSplitter.forMatcher(new SingleCharMatcher('*'));

    public final ArrayList items = new ArrayList();
    public int mode;
    public int position = 0;
}
