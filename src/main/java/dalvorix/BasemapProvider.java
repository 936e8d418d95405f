package dalvorix;

import android.content.Context;
import android.graphics.Color;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

/** The basemap.at layer: the normal map, or in the hybrid style the orthophotos with the labels overlay. */
public final class BasemapProvider extends TileProviderSet
{
	public final Context context;
	public TilesOverlay labels = null;

	public BasemapProvider(final Context context)
	{
		this.context = context;
	}

	@Override
	public void applyStyle(final MapStyle newStyle, final MapView mapView)
	{
		super.applyStyle(newStyle, mapView);
		if (labels != null)
		{
			mapView.getOverlayManager().remove(labels);
			labels.onDetach(mapView);
			labels = null;
		}
		if (getStyle() == MapStyle.HYBRID)
		{
			final MapTileProviderBasic provider = new MapTileProviderBasic(context.getApplicationContext(), MapProviderType.createBasemapOverlay(context));
			labels = new TilesOverlay(provider, context);
			labels.setLoadingBackgroundColor(Color.TRANSPARENT);
			labels.setLoadingLineColor(Color.TRANSPARENT);
			// drawn directly over the tiles, below the pins
			mapView.getOverlayManager().add(0, labels);
		}
		mapView.invalidate();
	}
}
