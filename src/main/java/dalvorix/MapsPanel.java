/*
 * Shows the map files of the map folder with their sizes, and imports or downloads more. refresh
 * rebuilds the file rows on creation, on each resume, after a delete and after an import.
 * importMap copies a picked document with a background task. loadMapList reads the server's folder
 * listings on the app executor, and showChooser hands the found maps to a chooser dialog.
 * Background results come back through handler, which runs on the main thread, because views may
 * only be changed there.
 */
package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The offline maps page: the map files of the map folder (a long tap deletes one), importing a
 * map file, and downloading maps chosen from the map server's list. The map server is the
 * preference {@code maps.downloadServer}, by default mapsforge's download server; its folder
 * listing is read down to three folder levels.
 */
public final class MapsPanel
{
	public static final String PREF_DOWNLOAD_SERVER = "maps.downloadServer";
	public static final String DEFAULT_DOWNLOAD_SERVER = "https://download.mapsforge.org/maps/v5/";

	public final AppCompatActivity activity;
	public final ViewComponent content;
	public final LinearLayout layout;
	public final LinearLayout fileList;
	public final ActivityResultLauncher<String[]> importLauncher;
	/**
	 * Posts work from background threads to the main thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public MapsPanel(final AppCompatActivity activity)
	{
		this.activity = activity;
		final int pad = Math.round(DisplayUtils.dpToPx(activity, 8));
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		final TextView title = new TextView(activity);
		title.setText(R.string.maps);
		title.setTextSize(18f);
		layout.addView(title);
		fileList = new LinearLayout(activity);
		fileList.setOrientation(LinearLayout.VERTICAL);
		layout.addView(fileList);
		final LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		final Button importButton = new Button(activity);
		importButton.setText(activity.getString(R.string.importMapX, "").trim());
		importButton.setOnClickListener(v -> MapsPanel.this.importLauncher.launch(new String[]{"*/*"}));
		buttons.addView(importButton);
		final Button downloadButton = new Button(activity);
		downloadButton.setText(R.string.downloadMaps);
		downloadButton.setOnClickListener(v -> loadMapList());
		buttons.addView(downloadButton);
		layout.addView(buttons);
		content = new ViewComponent()
		{
			@Override
			public View getView()
			{
				return layout;
			}
		};
		// registered while the activity is created
		importLauncher = activity.registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::importMap);
		// Rebuilding on every resume picks up files that were added or removed while the screen
		// was away.
		activity.getLifecycle().addObserver(new DefaultLifecycleObserver()
		{
			@Override
			public void onResume(final LifecycleOwner owner)
			{
				refresh();
			}
		});
		refresh();
	}

	/** Lists the map files of the map folder again. */
	public void refresh()
	{
		fileList.removeAllViews();
		final File dir = StoragePaths.getMapDirectory(activity);
		final List<File> files = MapFileScanner.listMapFiles(activity);
		// With no files, the hint row is shown. The folder path row below is still added.
		if (files.isEmpty())
		{
			final TextView none = new TextView(activity);
			none.setText(R.string.noMapDataFound);
			fileList.addView(none);
		}
		for (final File f : files)
		{
			final TextView row = new TextView(activity);
			row.setText(f.getName() + " (" + Formatter.formatShortFileSize(activity, f.length()) + ")");
			final int pad = Math.round(DisplayUtils.dpToPx(activity, 4));
			row.setPadding(0, pad, 0, pad);
			// A long tap asks before deleting. Returning true consumes the tap, so no normal click
			// follows.
			row.setOnLongClickListener(v -> {
				new AlertDialog.Builder(activity)
					.setMessage(f.getName())
					.setPositiveButton(R.string.delete, (d, w) -> {
						f.delete();
						refresh();
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
				return true;
			});
			fileList.addView(row);
		}
		final TextView folder = new TextView(activity);
		folder.setText(dir.getAbsolutePath());
		folder.setTextSize(12f);
		fileList.addView(folder);
	}

	/** Imports a chosen file into the map folder; files not ending in .map get that ending. */
	public void importMap(final Uri uri)
	{
		if (uri == null) return;
		try
		{
			String name = null;
			Long size = null;
			try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null))
			{
				if (c != null && c.moveToFirst())
				{
					// getColumnIndex gives -1 for a column the provider lacks, so each column is
					// read only if it is present. SIZE is also read only when it is not null.
					final int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME), s = c.getColumnIndex(OpenableColumns.SIZE);
					if (n >= 0) name = c.getString(n);
					if (s >= 0 && !c.isNull(s)) size = c.getLong(s);
				}
			}
			if (name == null) name = uri.getLastPathSegment();
			// This is the last fallback, used when the provider gives no name and the URI has no
			// last segment.
			if (name == null || name.isEmpty()) name = "import.map";
			// Drops any folder part of the name, e.g. "dl/europe.map" becomes "europe.map".
			name = new File(name).getName();
			// The check ignores case, so "Vienna.MAP" stays as is while "vienna" becomes
			// "vienna.map".
			if (!name.toLowerCase(Locale.ROOT).endsWith(".map")) name = name + ".map";
			final InputStream in = activity.getContentResolver().openInputStream(uri);
			// A size of -1 is passed when the provider reported no size.
			final MapImporter importer = new MapImporter(new MapImportSource(name, in, size == null ? -1L : size));
			final BackgroundTask2 task = new BackgroundTask2(2, importer, activity.getApplicationContext());
			// Once the task calls back, the list is refreshed on the main thread through handler.
			task.addCallback(() -> handler.post(this::refresh));
			task.executeOn(DalvoRixApp.getInstance().executor);
		}
		catch (final Exception e)
		{
			// String.valueOf shows "null" instead of failing when the exception has no message.
			Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
		}
	}

	/** @return the map server setting, ending in "/" */
	public static String getServer()
	{
		String s = DEFAULT_DOWNLOAD_SERVER;
		try
		{
			// If reading the setting fails, the default is kept.
			s = AppSettings.getInstance().preferences.getString(PREF_DOWNLOAD_SERVER, DEFAULT_DOWNLOAD_SERVER);
		}
		catch (final Exception ignored)
		{
		}
		if (s == null || s.isEmpty()) s = DEFAULT_DOWNLOAD_SERVER;
		// The trailing slash is needed because readMapList appends each link directly to the
		// folder URL.
		return s.endsWith("/") ? s : s + "/";
	}

	/** Reads the map server's list in the background, then shows the map chooser. */
	public void loadMapList()
	{
		final String server = getServer();
		DalvoRixApp.getInstance().executor.execute(() -> {
			List<MapInfo> maps;
			Exception error = null;
			try
			{
				// With depth 3, folders up to three names below the server are read.
				maps = readMapList(server, 3);
			}
			catch (final Exception e)
			{
				// On failure, an empty list and the exception go to showChooser, which then shows
				// the exception's message.
				maps = new ArrayList<>();
				error = e;
			}
			final List<MapInfo> found = maps;
			final Exception failure = error;
			handler.post(() -> showChooser(found, failure));
		});
	}

	void showChooser(final List<MapInfo> maps, final Exception error)
	{
		// The list arrives later, so an activity that is finishing gets no toast or dialog.
		if (activity.isFinishing()) return;
		if (maps.isEmpty())
		{
			Toast.makeText(activity, error != null ? String.valueOf(error.getMessage()) : activity.getString(R.string.noMapDataFound), Toast.LENGTH_LONG).show();
			return;
		}
		final String[] json = new String[maps.size()];
		// Each MapInfo reaches the dialog as its toString() text under the key "mapInfos".
		for (int i = 0; i < json.length; i++) json[i] = maps.get(i).toString();
		final Bundle args = new Bundle();
		args.putStringArray("mapInfos", json);
		final MapChooserDialogFragment dialog = new MapChooserDialogFragment();
		dialog.setArguments(args);
		dialog.show(activity.getSupportFragmentManager(), "mapChooser");
	}

	/**
	 * Captures a quoted href value. Values containing "?" or "#" don't match at all, so links with
	 * a query or fragment are never followed.
	 */
	static final Pattern LINK = Pattern.compile("href=\"([^\"?#]+)\"", Pattern.CASE_INSENSITIVE);

	/**
	 * Reads the maps of a server's folder listing: each link ending in ".map" is a map, each link
	 * ending in "/" below the folder a group, read down to {@code depth} levels.
	 */
	public static List<MapInfo> readMapList(final String server, final int depth) throws Exception
	{
		final ArrayList<MapInfo> maps = new ArrayList<>();
		// The search is breadth-first. Each entry is a folder URL plus its path of decoded folder
		// names ("" for the server root).
		final ArrayDeque<String[]> queue = new ArrayDeque<>();
		final HashSet<String> seen = new HashSet<>();
		queue.add(new String[]{server, ""});
		int requests = 0;
		// At most 300 folder pages are fetched, however many folders the listings hold.
		while (!queue.isEmpty() && requests < 300)
		{
			final String[] next = queue.poll();
			final String folder = next[0], path = next[1];
			// A folder reached twice is fetched only once.
			if (!seen.add(folder)) continue;
			requests++;
			final String page = fetch(folder);
			final Matcher m = LINK.matcher(page);
			while (m.find())
			{
				final String href = m.group(1);
				// Only relative links into the folder are followed. Absolute paths, parent links
				// and full URLs are skipped.
				if (href.startsWith("/") || href.startsWith("..") || href.contains("://")) continue;
				final String url = folder + href;
				// Removes the trailing slash and decodes percent escapes, e.g. "South%20Tyrol/"
				// gives "South Tyrol".
				final String name = Uri.decode(href.endsWith("/") ? href.substring(0, href.length() - 1) : href);
				if (href.endsWith("/"))
				{
					// Trace with depth 3: the root path "" queues "europe". Its page queues
					// "europe/germany" (1 name < 3), which queues "europe/germany/bavaria" (2 <
					// 3). That last page has 3 names, so its subfolders are not queued. The
					// isEmpty test covers the root, where "".split("/") has length 1.
					if (path.split("/").length < depth || path.isEmpty())
						queue.add(new String[]{url, path.isEmpty() ? name : path + "/" + name});
				}
				else if (href.toLowerCase(Locale.ROOT).endsWith(".map"))
				{
					// Strips ".map", e.g. "austria.map" gives "austria". Maps at the root are
					// grouped under "maps".
					final String mapName = name.substring(0, name.length() - 4);
					maps.add(new MapInfo(mapName, name, path.isEmpty() ? "maps" : path, url, -1L));
				}
			}
		}
		// Maps come in the order their pages and links were read.
		return maps;
	}

	static String fetch(final String url) throws Exception
	{
		// The connect limit is 15 seconds and the read limit is 30 seconds.
		final HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8"))
		{
			// "\\A" matches only at the start of the input, so the single token is the whole body.
			// An empty body gives "".
			s.useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		}
		finally
		{
			// Runs after the streams are closed, whether the read succeeded or failed.
			c.disconnect();
		}
	}
}
