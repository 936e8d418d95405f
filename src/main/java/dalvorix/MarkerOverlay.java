package dalvorix;

import android.content.Context;

import org.osmdroid.views.overlay.FolderOverlay;

import java.util.ArrayList;

/** The overlay of found items on the live map, drawn above the pins. */
public final class MarkerOverlay extends FolderOverlay
{
	public final MapProvider provider;
	public final Context context;
	/** The found items shown. */
	public final ArrayList<Object> items = new ArrayList<>();

	public MarkerOverlay(final MapProvider provider, final Context context)
	{
		super();
		this.provider = provider;
		this.context = context;
	}
}
