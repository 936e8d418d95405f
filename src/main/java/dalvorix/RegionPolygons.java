/*
 * Loads geographic regions from polygon files bundled as raw resources and caches them under the
 * name requested. A name found in the static table maps to one resource. If that file holds a
 * single polygon, the polygon itself is the region; otherwise the parser stands for the
 * multi-polygon region. Two names are instead assembled from several regional files. loadRegion is
 * synchronized, so only one caller fills the cache at a time and each distinct name string is
 * parsed once.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeMap;

public abstract class RegionPolygons
{

    /**
     * Lowercase region names mapped to raw resource ids; loadRegion lowercases the name before
     * looking it up here.
     */
    public static final TreeMap regionResources;
    /**
     * Keyed by the name exactly as passed, so "Austria" and "austria" are cached as separate
     * entries, each holding its own parsed region.
     */
    public static final TreeMap regionCache = new TreeMap();

    /**
     * Opens the resource through the application-wide context, so AppContext must be set up before
     * any region is loaded.
     */
    public static BufferedReader openRawReader(int i)
    {
        return new BufferedReader(new InputStreamReader(AppContext.getInstance().getContext().getResources().
            openRawResource(i)));
    }

    public static synchronized Region2 loadRegion(String s)
        throws IOException
    {
        TreeMap treemap = regionCache;
        Region2 region2 = (Region2)treemap.get(s);
        // A cache hit returns the shared instance, so every caller asking for this name gets the
        // same object.
        if(region2 != null)
        {
            return region2;
        }
        String key = s.toLowerCase();
        Integer resource = (Integer)regionResources.get(key);
        Region2 region;
        if(resource != null)
        {
            Context context = AppContext.getInstance().getContext();
            InputStream stream = context.getResources().openRawResource(resource.intValue());
            PolygonParser parser = new PolygonParser(new BufferedReader(new InputStreamReader(stream)));
            // The parser is kept as the region when the file holds several polygons; with exactly
            // one polygon, that polygon is returned on its own.
            region = parser;
            ArrayList polygons = (ArrayList)parser.polygons;
            if(polygons.size() == 1)
            {
                region = (Region2)polygons.get(0);
            }
        } else
        {
            // Names missing from the table may still be composite regions, which are built below.
            region = null;
            // Composite regions are assembled from several polygon files.
            switch(key.hashCode())
            {
            default:
                break;

            // The string switch matches on hashCode and then confirms with equals, because
            // different strings can share a hash.
            case 116099:
                if(key.equals("usa"))
                {
                    // Only the first polygon of each regional file is used, and the four are
                    // joined into one parser-based region.
                    BufferedReader northeastReader = openRawReader(R.raw.us_northeast_poly);
                    Region2 northeast = (Region2)((ArrayList)new PolygonParser(northeastReader).polygons).get(0);
                    BufferedReader westReader = openRawReader(R.raw.us_west_poly);
                    Region2 west = (Region2)((ArrayList)new PolygonParser(westReader).polygons).get(0);
                    BufferedReader southReader = openRawReader(R.raw.us_south_poly);
                    Region2 south = (Region2)((ArrayList)new PolygonParser(southReader).polygons).get(0);
                    BufferedReader midwestReader = openRawReader(R.raw.us_midwest_poly);
                    Region2 midwest = (Region2)((ArrayList)new PolygonParser(midwestReader).polygons).get(0);
                    region = new PolygonParser(new Region2[] {
                        northeast, west, south, midwest
                    });
                    break;
                }
                break;

            case -1283306894:
                if(key.equals("usa_and_canada"))
                {
                    BufferedReader northeastReader = openRawReader(R.raw.us_northeast_poly);
                    Region2 northeast = (Region2)((ArrayList)new PolygonParser(northeastReader).polygons).get(0);
                    BufferedReader westReader = openRawReader(R.raw.us_west_poly);
                    Region2 west = (Region2)((ArrayList)new PolygonParser(westReader).polygons).get(0);
                    BufferedReader southReader = openRawReader(R.raw.us_south_poly);
                    Region2 south = (Region2)((ArrayList)new PolygonParser(southReader).polygons).get(0);
                    BufferedReader midwestReader = openRawReader(R.raw.us_midwest_poly);
                    Region2 midwest = (Region2)((ArrayList)new PolygonParser(midwestReader).polygons).get(0);
                    // Uses the same four US parts as "usa" plus the first polygon of the Canada
                    // file, five in all.
                    BufferedReader canadaReader = openRawReader(R.raw.canada_poly);
                    Region2 canada = (Region2)((ArrayList)new PolygonParser(canadaReader).polygons).get(0);
                    region = new PolygonParser(new Region2[] {
                        northeast, west, south, midwest, canada
                    });
                    break;
                }
                break;
            }
        }
        // Unknown names throw without touching the cache, so a later call repeats the lookup.
        if(region == null)
        {
            throw new IllegalArgumentException();
        }
        // The region is stored under the original name s, not under the lowercased key.
        treemap.put(s, region);
        return region;
    }

    static 
    {
        // Every key is lowercase to match the lowercasing in loadRegion, and each key maps to
        // exactly one resource.
        TreeMap treemap = new TreeMap();
        regionResources = treemap;
        treemap.put("austria", Integer.valueOf(R.raw.austria_poly));
        treemap.put("belarus", Integer.valueOf(R.raw.belarus_poly));
        treemap.put("belgium", Integer.valueOf(R.raw.belgium_poly));
        treemap.put("bosnia_herzegovina", Integer.valueOf(R.raw.bosnia_herzegovina_poly));
        treemap.put("bulgaria", Integer.valueOf(R.raw.bulgaria_poly));
        treemap.put("czech_republic", Integer.valueOf(R.raw.czech_republic_poly));
        treemap.put("croatia", Integer.valueOf(R.raw.croatia_poly));
        treemap.put("denmark", Integer.valueOf(R.raw.denmark_poly));
        treemap.put("germany", Integer.valueOf(R.raw.germany_poly));
        treemap.put("france", Integer.valueOf(R.raw.france_poly));
        treemap.put("great_britain", Integer.valueOf(R.raw.great_britain_poly));
        treemap.put("greece", Integer.valueOf(R.raw.greece_poly));
        treemap.put("hungary", Integer.valueOf(R.raw.hungary_poly));
        treemap.put("italy", Integer.valueOf(R.raw.italy_poly));
        treemap.put("kaliningrad", Integer.valueOf(R.raw.kaliningrad_poly));
        treemap.put("liechtenstein", Integer.valueOf(R.raw.liechtenstein_poly));
        treemap.put("luxembourg", Integer.valueOf(R.raw.luxembourg_poly));
        treemap.put("macedonia", Integer.valueOf(R.raw.macedonia_poly));
        treemap.put("montenegro", Integer.valueOf(R.raw.montenegro_poly));
        treemap.put("netherlands", Integer.valueOf(R.raw.netherlands_poly));
        treemap.put("norway", Integer.valueOf(R.raw.norway_poly));
        treemap.put("poland", Integer.valueOf(R.raw.poland_poly));
        treemap.put("portugal", Integer.valueOf(R.raw.portugal_poly));
        treemap.put("romania", Integer.valueOf(R.raw.romania_poly));
        treemap.put("russia", Integer.valueOf(R.raw.russia_poly));
        treemap.put("serbia", Integer.valueOf(R.raw.serbia_poly));
        treemap.put("slovakia", Integer.valueOf(R.raw.slovakia_poly));
        treemap.put("slovenia", Integer.valueOf(R.raw.slovenia_poly));
        treemap.put("spain", Integer.valueOf(R.raw.spain_poly));
        treemap.put("sweden", Integer.valueOf(R.raw.sweden_poly));
        treemap.put("switzerland", Integer.valueOf(R.raw.switzerland_poly));
        treemap.put("turkey", Integer.valueOf(R.raw.turkey_poly));
    }
}
