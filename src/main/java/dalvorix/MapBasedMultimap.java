/*
 * Multimap backed by a map whose values are collections, with the total entry count tracked
 * separately in totalSize.
 */
package dalvorix;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBasedMultimap extends MultimapBase implements Serializable {
    public final transient Map map;
    public transient int totalSize;
    public final transient ElementFactory factory;

    @Override
    public final Collection createValues() {
         return  new ValuesView(0, this);
    }

    @Override
    public final Map createAsMap() {
        Map map = this.map;
        // NavigableMap is tested before SortedMap because every navigable map is also sorted and
        // would otherwise get the less capable view.
        if (map instanceof NavigableMap) {
            return new NavigableMapView( this, (NavigableMap)map);
        }
         if (map instanceof SortedMap)
        {
            return new SortedMapView( this, (SortedMap)map);
        }
         else {
             return new AsMapView( this, map);
         }
    }

    public final void clearEntries() {
        Map map = this.map;
        // Each value collection is cleared before the map itself, so code still holding one of
        // those collections sees it empty too; totalSize is then reset to match the empty map.
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            Collection collection = (Collection)iterator.next();
            collection.clear();
        }
        map.clear();
        this.totalSize = 0;
    }

    public  MapBasedMultimap(Map map, ElementFactory factory) {
        super(0);
        // The backing map must start empty, to match the initial total size of zero.
        Checks.checkArgument(map.isEmpty());
        this.map = map;
        this.factory = factory;
    }
}
