/*
 * Builds, once when the class loads, a static map from archive file extension (zip, sqlite,
 * mbtiles, gemf) to the osmdroid archive class that reads that format.
 */
package dalvorix;

import java.util.HashMap;

public abstract class FormatRegistry {
    public static final HashMap registry;

    static {
        HashMap map = new HashMap();
        registry = map;
        map.put("zip", org.osmdroid.tileprovider.modules.ZipFileArchive.class);
        map.put("sqlite", org.osmdroid.tileprovider.modules.DatabaseFileArchive.class);
        map.put("mbtiles", org.osmdroid.tileprovider.modules.MBTilesFileArchive.class);
        map.put("gemf", org.osmdroid.tileprovider.modules.GEMFFileArchive.class);
    }
}
