/*
 * Builds a page with a title and a radio group of render theme names, and stores the picked name
 * in shared preferences. load fills the group from MapThemes.scan and checks the saved name; save
 * writes the name of the checked button. names holds the theme names in the same order as the
 * group's buttons, so load must run before save can map a button to its name.
 */
package dalvorix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;

/**
 * The theme page of the offline-maps settings: one choice per render theme ({@link MapThemes});
 * the choice is kept as {@code maps.storage.theme} in the preferences file
 * {@code example.mapsforge.prefs}.
 */
public final class MapThemePage
{
	public static final String PREFS_FILE = "example.mapsforge.prefs";
	public static final String PREF_THEME = "maps.storage.theme";

	public final Activity activity;
	public final LinearLayout layout;
	public final RadioGroup group;
	/**
	 * Theme names in button order: index i here names the group's child i.
	 */
	public final ArrayList<String> names = new ArrayList<>();
	public final ViewComponent form;

	public MapThemePage(final Activity activity)
	{
		this.activity = activity;
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final int pad = Math.round(DisplayUtils.dpToPx(activity, 8));
		layout.setPadding(pad, pad, pad, pad);
		final TextView title = new TextView(activity);
		title.setText(R.string.theme);
		title.setTextSize(18f);
		layout.addView(title);
		group = new RadioGroup(activity);
		layout.addView(group);
		form = new ViewComponent()
		{
			@Override
			public View getView()
			{
				return layout;
			}
		};
	}

	/** Lists the themes and checks the saved one. */
	public void load()
	{
		group.removeAllViews();
		names.clear();
		names.addAll(MapThemes.scan(activity).keySet());
		// Without a saved choice "default" is checked. A saved name that is no longer among the
		// themes leaves no button checked.
		final String chosen = activity.getSharedPreferences(PREFS_FILE, 0).getString(PREF_THEME, "default");
		for (int i = 0; i < names.size(); i++)
		{
			final RadioButton b = new RadioButton(activity);
			// Generated ids let group.check and getCheckedRadioButtonId find each button.
			b.setId(View.generateViewId());
			b.setText(names.get(i));
			group.addView(b);
			if (names.get(i).equals(chosen)) group.check(b.getId());
		}
	}

	/** Saves the checked theme. */
	public void save()
	{
		// This is -1 when no button is checked. Then no child matches and nothing is written.
		final int checked = group.getCheckedRadioButtonId();
		for (int i = 0; i < group.getChildCount(); i++)
		{
			if (group.getChildAt(i).getId() == checked)
			{
				final SharedPreferences.Editor e = activity.getSharedPreferences(PREFS_FILE, 0).edit();
				e.putString(PREF_THEME, names.get(i));
				// commit writes synchronously, so the choice is stored by the time save returns.
				e.commit();
				return;
			}
		}
	}
}
