package dalvorix;

import android.content.Context;

import java.io.File;

/**
 * Where the offline maps (mapsforge {@code .map} files) are kept: the app's "maps" folder on the
 * removable storage when {@code maps.storage.useSdCard} is set and there is one, else on the
 * primary shared storage, else in the app's private files.
 */
public final class StoragePaths
{
	private StoragePaths()
	{
	}

	/** @return the map folder, created if missing */
	public static File getMapDirectory(final Context context)
	{
		boolean useSdCard = false;
		try
		{
			useSdCard = AppSettings.getInstance().preferences.getBoolean("maps.storage.useSdCard", false);
		}
		catch (final Exception ignored)
		{
		}
		File dir = null;
		try
		{
			final File[] dirs = context.getExternalFilesDirs("maps");
			if (useSdCard && dirs != null && dirs.length > 1 && dirs[1] != null) dir = dirs[1];
			else if (dirs != null && dirs.length > 0) dir = dirs[0];
		}
		catch (final Exception ignored)
		{
		}
		if (dir == null) dir = new File(context.getFilesDir(), "maps");
		if (!dir.isDirectory()) dir.mkdirs();
		return dir;
	}
}
