/*
 * Builds one settings page with a single checkbox and moves its state to and from the PrefsEditor
 * under the key "maps.useHardwareAcceleration". The constructor builds the view once: a padded
 * vertical layout inside a ScrollView. load copies the stored value into the box, save writes the
 * box back, and validate accepts anything. Each of the three returns the page, so the calls can be
 * chained, and the box only shows the stored setting after load has run.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * The maps page of the settings: whether maps draw with hardware acceleration
 * (maps.useHardwareAcceleration, read by the map view; default on).
 */
public final class ValueSettingsPage implements SettingsPage {
    public final SettingsActivity activity;
    public final PrefsEditor prefs;
    public final ScrollView view;
    public final CheckBox hardwareAcceleration;

    public ValueSettingsPage(final SettingsActivity activity, final PrefsEditor prefs) {
        this.activity = activity;
        this.prefs = prefs;
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding comes from DisplayUtils.dpToPx with 8, rounded to whole pixels, and is used
        // on all four sides.
        final int padding = Math.round(DisplayUtils.dpToPx(activity, 8f));
        layout.setPadding(padding, padding, padding, padding);
        hardwareAcceleration = new CheckBox(activity);
        hardwareAcceleration.setText(R.string.useHardwareAcceleration);
        layout.addView(hardwareAcceleration);
        // A ScrollView takes a single child, so the whole layout goes in as one view.
        view = new ScrollView(activity);
        view.addView(layout);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.maps);
    }

    @Override
    public Drawable getIcon() {
        return DrawableUtils.getDrawable(activity, R.drawable.maps_small);
    }

    @Override
    public SettingsPage load() {
        // When the key was never saved, the box starts checked.
        hardwareAcceleration.setChecked(prefs.getBoolean("maps.useHardwareAcceleration", true));
        return this;
    }

    @Override
    public SettingsPage validate() {
        // A lone checkbox cannot hold a wrong value, so there is nothing to check.
        return this;
    }

    @Override
    public SettingsPage save() {
        prefs.putBoolean("maps.useHardwareAcceleration", hardwareAcceleration.isChecked());
        return this;
    }
}
