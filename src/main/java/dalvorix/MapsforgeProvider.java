package dalvorix;

import android.content.Context;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.MapView;

/** The offline map layer: the map view gets the mapsforge tile provider instead of a tile source. */
public final class MapsforgeProvider extends TileProviderSet
{
	public final MapTileProviderBase provider;
	public final Context context;
	public final MapsforgeTileProvider mapsforge;

	public MapsforgeProvider(final MapTileProviderBase provider, final Context context, final MapsforgeTileProvider mapsforge)
	{
		super(mapsforge.source);
		this.provider = provider;
		this.context = context;
		this.mapsforge = mapsforge;
	}

	@Override
	public void applyStyle(final MapStyle newStyle, final MapView mapView)
	{
		if (!sources.containsKey(newStyle)) return;
		style = newStyle;
		if (mapView.getTileProvider() != provider) mapView.setTileProvider(provider);
	}
}
