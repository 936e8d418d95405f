package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.util.map.gui.mapsforge.MapsForgeMapsActivity;

/**
 * The hint shown when the offline map layer is chosen but the map folder holds no map file: it
 * offers to open the offline maps screen (list, import, download).
 */
public final class MapsforgeHints
{
	private MapsforgeHints()
	{
	}

	public static void showHint(final Context context)
	{
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) return;
		new AlertDialog.Builder(context)
			.setTitle(R.string.maps)
			.setMessage(R.string.noMapDataFound)
			.setPositiveButton(R.string.downloadMaps, (d, w) -> context.startActivity(new Intent(context, MapsForgeMapsActivity.class)))
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
