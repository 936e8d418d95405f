package dalvorix;

import org.osmdroid.util.MapTileIndex;

/**
 * An XYZ tile source. Kind 2 (basemap.at) and kind 3 (the WMTS of the BKG) put the row before the
 * column ({@code z/y/x}); every other kind uses {@code z/x/y}.
 */
public class TouchTileSource extends TileSource
{
	public final int kind;

	public TouchTileSource(final String name, final int minZoom, final int maxZoom, final int tileSize, final String extension,
		final String[] urls, final String copyright, final int kind)
	{
		super(name, minZoom, maxZoom, tileSize, extension, urls, copyright);
		this.kind = kind;
	}

	@Override
	public String getTileUrl(final long index)
	{
		final int z = MapTileIndex.getZoom(index), x = MapTileIndex.getX(index), y = MapTileIndex.getY(index);
		switch (kind)
		{
			case 2:
			case 3: return getRandomUrl() + z + "/" + y + "/" + x + mImageFilenameEnding;
			default: return getRandomUrl() + z + "/" + x + "/" + y + mImageFilenameEnding;
		}
	}
}
