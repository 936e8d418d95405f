package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One downloadable offline map of the map list: its name, a detail (for example its size), its
 * place in the list's tree ("/"-separated groups, for example "europe/austria"), and where it is
 * downloaded from.
 */
public final class MapInfo
{
	public final String name;
	public final String detail;
	public final String path;
	/** The download address of the .map file. */
	public final String url;
	/** The file size in bytes; -1 if unknown. */
	public final long size;

	public MapInfo(final String name, final String detail, final String path, final String url, final long size)
	{
		this.name = name;
		this.detail = detail;
		this.path = path;
		this.url = url;
		this.size = size;
	}

	/** Reads the keys name, detail, path, url and size. */
	public MapInfo(final JSONObject json) throws JSONException
	{
		this(json.getString("name"), json.optString("detail", ""), json.optString("path", ""), json.getString("url"), json.optLong("size", -1L));
	}

	/** @return the file name of the map: the last part of its address */
	public String getFileName()
	{
		final String u = url.replaceAll("[?#].*$", "");
		final String f = u.substring(u.lastIndexOf('/') + 1);
		return f.isEmpty() ? name + ".map" : f;
	}

	public JSONObject toJson() throws JSONException
	{
		return new JSONObject().put("name", name).put("detail", detail).put("path", path).put("url", url).put("size", size);
	}

	@Override
	public String toString()
	{
		try
		{
			return toJson().toString();
		}
		catch (final JSONException e)
		{
			return name;
		}
	}
}
