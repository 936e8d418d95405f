package dalvorix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The base of the live map providers: the attached activity and container, the pins by marker,
 * the shown style and night mode, the layer choice, and a task run once the map is laid out.
 */
public abstract class MapProvider
{
	/** The preference holding the ordinal of the chosen {@link MapProviderType}. */
	public static final String PREF_PROVIDER_TYPE = "maps.provider";

	/** The shown style and night mode. */
	public static final class Holder
	{
		public MapStyle style = MapStyle.NORMAL;
		public boolean nightFlag = false;

		public MapStyle getStyle()
		{
			return style;
		}

		public boolean isNight()
		{
			return nightFlag;
		}
	}

	public final AppSettings settings;
	/** Run once the map is laid out, for example to add the pins and center the map. */
	public final Runnable onReady;
	public final Holder holder = new Holder();
	/** The pins (map items) by marker. */
	public final LinkedHashMap<MapMarker, Object> markers = new LinkedHashMap<>();
	public FrameLayout container = null;
	public WeakReference<Activity> activityRef = new WeakReference<>(null);
	public boolean ready = false;

	public MapProvider(final AppSettings settings, final Runnable onReady)
	{
		this.settings = settings;
		this.onReady = onReady;
	}

	/// abstract map operations

	public abstract MapProvider attachTo(GasStationActivity activity, FrameLayout container);

	public abstract Object addPin(MapMarker marker);

	public abstract MapProvider removePin(Object pin);

	public abstract MapProvider clearPins();

	/** @return the styles the layer offers */
	public abstract Set getSupportedMapTypes();

	public abstract MapProvider setCenterZoom(double latitude, double longitude, double zoom);

	public abstract MapProvider setMapType(MapStyle style, boolean night);

	public abstract boolean canCreateIcon(GasStationActivity activity, Drawable icon, Object pin);

	/// common parts

	public final void attachActivity(final Activity activity)
	{
		activityRef = new WeakReference<>(activity);
	}

	/** @return the attached activity, or null */
	public final Activity getContext()
	{
		return activityRef.get();
	}

	/** @return what the display rotation is read from: the attached activity */
	public final Activity getDisplayRotation()
	{
		return getContext();
	}

	public final void registerMarker(final MapMarker marker)
	{
		if (!markers.containsKey(marker)) markers.put(marker, null);
	}

	/** @return true if the attached activity is at least started */
	public final boolean isStarted()
	{
		final Activity a = getContext();
		return a instanceof LifecycleOwner
			&& ((LifecycleOwner)a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	/** Map rotation by two fingers and the compass are always offered. */
	public boolean isRotationEnabled()
	{
		return true;
	}

	/** @return true if the location may be shown: a location permission is granted */
	public boolean isMyLocationEnabled()
	{
		final Activity a = getContext();
		return a != null && (a.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
			|| a.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
	}

	/** Runs the ready task once, after the first layout. */
	public final void onFirstLayout()
	{
		if (ready) return;
		ready = true;
		if (onReady != null) onReady.run();
	}

	/**
	 * Draws an icon centered on a round background of {@code sizeDp}, inset by {@code paddingDp},
	 * with the background's alpha.
	 * @return the icon, or null if it cannot be built
	 */
	public final Drawable buildIcon(final Context ctx, final Drawable icon, final Object pin, final int sizeDp, final int paddingDp, final int alpha)
	{
		if (ctx == null || icon == null) return null;
		try
		{
			final float density = ctx.getResources().getDisplayMetrics().density;
			final int size = Math.max(1, Math.round(sizeDp * density));
			final int pad = Math.min(size / 2 - 1, Math.round(paddingDp * density / 2f));
			final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFFFFFFFF);
			paint.setAlpha(alpha);
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			final Drawable d = icon.mutate();
			d.setBounds(pad, pad, size - pad, size - pad);
			d.draw(canvas);
			return new BitmapDrawable(ctx.getResources(), bitmap);
		}
		catch (final Exception e)
		{
			return null;
		}
	}

	/// the layer choice

	/** @return the provider type chosen in the preferences */
	public static MapProviderType getChosenType(final AppSettings settings)
	{
		final MapProviderType[] types = MapProviderType.values();
		int i = 0;
		try
		{
			i = settings.preferences.getInt(PREF_PROVIDER_TYPE, 0);
		}
		catch (final Exception ignored)
		{
		}
		return types[(i >= 0 && i < types.length) ? i : 0];
	}

	/** @return the layer choices: the styles of this layer, then every map provider type */
	public final List getLayers()
	{
		final ArrayList list = new ArrayList();
		try
		{
			list.addAll(getSupportedMapTypes());
		}
		catch (final Exception ignored)
		{
		}
		for (final MapProviderType t : MapProviderType.values()) list.add(t);
		return list;
	}

	/**
	 * Adds a round layer button at the top right of the map.
	 * @param activity the activity
	 * @param icon the button's icon
	 * @param listener called on a click; it shows the layer choice ({@link #showLayerMenu(View)})
	 */
	public final void addLayerSwitch(final Activity activity, final Drawable icon, final View.OnClickListener listener)
	{
		if (container == null) return;
		final ImageButton button = new ImageButton(activity);
		button.setImageDrawable(icon);
		button.setBackground(null);
		button.setContentDescription(activity.getString(at.mivania.android.dalvorix.R.string.map));
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				showLayerMenu(v);
			}
		});
		final int margin = Math.round(8 * activity.getResources().getDisplayMetrics().density);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
		params.setMargins(margin, margin, margin, margin);
		container.addView(button, params);
	}

	/**
	 * Shows the layer choice at a view. A style is shown at once; another map provider type is
	 * saved and the screen recreated with it. Choosing the offline maps while they are shown opens
	 * their settings (maps and theme).
	 * @param anchor the view
	 */
	public final void showLayerMenu(final View anchor)
	{
		final Activity activity = getContext();
		if (activity == null) return;
		final List layers = getLayers();
		final PopupMenu popup = new PopupMenu(activity, anchor);
		final MapProviderType current = getChosenType(settings);
		for (int i = 0; i < layers.size(); i++)
		{
			final Object o = layers.get(i);
			final String title = (o instanceof MapProviderType) ? ((MapProviderType)o).sourceName : String.valueOf(o);
			popup.getMenu().add(o instanceof MapProviderType ? 1 : 0, i, Menu.NONE, title)
				.setCheckable(true).setChecked(o == holder.getStyle() || o == current);
		}
		popup.setOnMenuItemClickListener(item -> {
			final Object o = layers.get(item.getItemId());
			if (o instanceof MapStyle) setMapType((MapStyle)o, holder.isNight());
			else if (o == current && o == MapProviderType.MAPSFORGE_OSM)
				activity.startActivity(new Intent(activity, at.mivania.android.util.map.gui.mapsforge.settings.MapsForgeMapsActivity.class));
			else if (o != current)
			{
				settings.preferences.edit().putInt(PREF_PROVIDER_TYPE, ((MapProviderType)o).ordinal()).apply();
				activity.recreate();
			}
			return true;
		});
		popup.show();
	}
}
