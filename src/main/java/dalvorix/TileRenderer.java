package dalvorix;

import org.osmdroid.mapsforge.MapsForgeTileSource;

/** The renderer scale of the offline map tiles. */
public final class TileRenderer
{
	public final MapsForgeTileSource source;
	/** The user scale factor of the rendering. */
	public float scale = 1f;

	public TileRenderer(final MapsForgeTileSource source)
	{
		this.source = source;
	}

	/** Applies {@link #scale} to the tile source. */
	public synchronized void updateScale()
	{
		source.setUserScaleFactor(scale);
	}
}
