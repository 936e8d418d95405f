/*
 * An online tile source that asks a WMS server for each tile as a PNG map image covering that
 * tile's bounding box in EPSG:3857, with zoom limited to 0–18.
 */
package dalvorix;

import java.util.Locale;

import org.osmdroid.util.MapTileIndex;

public final class WmsTileSource extends TileSource {
    public final int tileSize;

    public WmsTileSource(String name, int tileSizePixels, String[] urls, String info, int tileSize) {
        super(name, 0, 18, tileSizePixels, ".png8", urls, info);
        this.tileSize = tileSize;
    }

    @Override // dalvorix.TileSource
    public final String getTileUrl(long index) {
        double[] bounds = ContextUtils.tileBoundingBox(MapTileIndex.getX(index), MapTileIndex.getY(index), MapTileIndex.getZoom(index));
        // The bounds are passed in the order 0, 2, 1, 3 to fill the bbox. Locale.ENGLISH keeps the
        // decimal separator a dot under any default locale. The tileSize field sets both width and
        // height.
        return String.format(Locale.ENGLISH, "https://sgx.geodatenzentrum.de/wms_topplus_open?service=wms&version=1.3.0&request=GetMap&Layers=web_scale&STYLES=default&CRS=EPSG:3857&bbox=%f,%f,%f,%f&width=%d&Height=%d&Format=image/png8", Double.valueOf(bounds[0]), Double.valueOf(bounds[2]), Double.valueOf(bounds[1]), Double.valueOf(bounds[3]), Integer.valueOf(this.tileSize), Integer.valueOf(this.tileSize));
    }
}
