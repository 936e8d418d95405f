package dalvorix;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;

/**
 * An offline map file opened from another app: checks the mapsforge file signature and copies
 * the map into the map folder.
 */
public final class MapFileReader
{
	/** The signature a mapsforge .map file starts with. */
	public static final String MAGIC = "mapsforge binary OSM";

	public final String mapName;
	public final Object options;
	/** The content, from its first byte. */
	public final InputStream input;

	/**
	 * @throws IOException if the content does not start with the mapsforge signature
	 */
	public MapFileReader(final String mapName, final Object options, final InputStream inputStream) throws IOException
	{
		this.mapName = new File(mapName).getName();
		this.options = options;
		final byte[] head = new byte[MAGIC.length()];
		int n = 0;
		while (n < head.length)
		{
			final int r = inputStream.read(head, n, head.length - n);
			if (r < 0) break;
			n += r;
		}
		if (n < head.length || !MAGIC.equals(new String(head, StandardCharsets.US_ASCII)))
			throw new IOException("not a mapsforge map file: " + mapName);
		this.input = new SequenceInputStream(new ByteArrayInputStream(head), inputStream);
	}

	/**
	 * Copies the map into the map folder (through a ".tmp" file, replaced only when complete).
	 * @return the map file
	 */
	public File copyToMapDirectory(final Context context) throws IOException
	{
		final File dir = StoragePaths.getMapDirectory(context);
		final File tmp = new File(dir, mapName + ".tmp"), target = new File(dir, mapName);
		try (InputStream in = input; OutputStream out = new FileOutputStream(tmp))
		{
			final byte[] buf = new byte[65536];
			for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
		}
		target.delete();
		if (!tmp.renameTo(target)) throw new IOException("cannot rename " + tmp);
		return target;
	}
}
