package dalvorix;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the offline map files ({@code *.map}) of the map folder. */
public final class MapFileScanner
{
	private MapFileScanner()
	{
	}

	/** @return the map files, sorted by name; empty if there are none */
	public static List<File> listMapFiles(final Context context)
	{
		final ArrayList<File> list = new ArrayList<>();
		final File[] files = StoragePaths.getMapDirectory(context).listFiles();
		if (files == null) return list;
		Arrays.sort(files);
		for (final File f : files)
			if (f.isFile() && f.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".map") && f.length() > 0) list.add(f);
		return list;
	}
}
