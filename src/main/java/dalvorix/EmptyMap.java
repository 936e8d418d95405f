/*
 * Holds the shared empty instance EMPTY over BackingMap.EMPTY with size 0; asMap returns the
 * inherited map field.
 */
package dalvorix;

import java.util.Map;

public final class EmptyMap extends AbstractImmutableMap {
    public static final EmptyMap EMPTY = new EmptyMap(BackingMap.EMPTY, 0);

    @Override
    public final Map asMap() {
        return this.map;
    }

    public EmptyMap(BackingMap backingMap, int size) {
        super(backingMap, size);
    }
}
