/*
 * Builds the units settings page in code: labelled spinners and a currency field in a vertical
 * layout, inside a scroll view. Each input is registered in params under a key, and the other
 * methods reach the spinners through spinner(key). load fills the fields from AppSettings and
 * keeps a snapshot of them; save writes the preferences and sets changed by comparing that
 * snapshot with the current fields. Because loaded starts empty, changed is only meaningful when
 * load ran before save.
 */
package dalvorix;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * The units page of the settings: unit system (metric, imperial, US) overall and for distance and
 * volume, how the average consumption is shown, and the currency. Writes unitsSystem,
 * unitsSystem.distance, unitsSystem.volume, averageConsumption and currency.
 */
public final class UnitsPresenter implements SettingsPage {
    /**
     * These keys drive the loops in selectAll, state, load and save. They must match the params
     * keys and the suffix of the "unitsSystem.<dimension>" preferences.
     */
    public static final String[] DIMENSIONS = {"distance", "volume"};

    public final SettingsActivity activity;
    public final EncoderParams params = new EncoderParams();
    public final ScrollView view;
    public final EditText currency;
    public boolean changed;
    private String loaded = "";

    public UnitsPresenter(final SettingsActivity activity) {
        this.activity = activity;
        // Spinner positions act as DistanceUnit ordinals: load selects by ordinal and save indexes
        // DistanceUnit.values(). The order of this array must therefore match that enum.
        final String[] systems = {activity.getString(R.string.metricSystem),
            activity.getString(R.string.imperialSystem), activity.getString(R.string.usSystem)};
        // These positions are ConsumptionAverage ordinals in the same way, so index 1 (imperial
        // mpg) lines up with imperial at index 1 of systems.
        final String[] averages = {activity.getString(R.string.consumptionLPer100Km),
            activity.getString(R.string.consumptionMpgImperial), activity.getString(R.string.consumptionMpgUs)};
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 8 dp is converted to pixels and rounded, so the padding looks the same on every screen
        // density.
        final int padding = Math.round(DisplayUtils.dpToPx(activity, 8f));
        layout.setPadding(padding, padding, padding, padding);
        params.put("units", new RepeatJob2("units", addSpinner(layout, R.string.unitSystem, systems)));
        params.put("distance", new SpinnerHolder("distance", addSpinner(layout, R.string.distance, systems)));
        params.put("volume", new SpinnerHolder("volume", addSpinner(layout, R.string.volume, systems)));
        params.put("averageConsumption", new SpinnerHolder("averageConsumption",
            addSpinner(layout, R.string.averageConsumption, averages)));
        addLabel(layout, R.string.currency);
        currency = new EditText(activity);
        currency.setInputType(InputType.TYPE_CLASS_TEXT);
        currency.setSingleLine(true);
        layout.addView(currency, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        // The currency field is registered too, but the other methods read it through the currency
        // field instead.
        params.put("currency", currency);
        view = new ScrollView(activity);
        view.addView(layout);
    }

    private void addLabel(final LinearLayout layout, final int labelId) {
        final TextView label = new TextView(activity);
        label.setText(labelId);
        layout.addView(label);
    }

    private Spinner addSpinner(final LinearLayout layout, final int labelId, final String[] items) {
        addLabel(layout, labelId);
        final Spinner spinner = new Spinner(activity);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        layout.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    private Spinner spinner(final String key) {
        // Looks up the holder registered under the key and returns its spinner.
        return ((SpinnerHolder) params.findByKey(key)).spinner;
    }

    /** Sets every unit field to the unit system of the given position. */
    public void selectAll(final int position) {
        // Only distance, volume and average consumption change here, not the unit system spinner
        // itself. Position 1, for example, selects imperial for distance and volume and imperial
        // mpg for consumption.
        for (final String dimension : DIMENSIONS)
            spinner(dimension).setSelection(position);
        spinner("averageConsumption").setSelection(position);
    }

    /**
     * Encodes the four spinner positions and the trimmed currency, joined by commas. Metric
     * overall with imperial distance, for example, starts with "0,1,0,0,", and the currency comes
     * last.
     */
    private String state() {
        final StringBuilder sb = new StringBuilder();
        sb.append(spinner("units").getSelectedItemPosition());
        for (final String dimension : DIMENSIONS)
            sb.append(',').append(spinner(dimension).getSelectedItemPosition());
        sb.append(',').append(spinner("averageConsumption").getSelectedItemPosition());
        sb.append(',').append(currency.getText().toString().trim());
        return sb.toString();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.units);
    }

    @Override
    public Drawable getIcon() {
        return DrawableUtils.getDrawable(activity, R.drawable.units_small);
    }

    @Override
    public SettingsPage load() {
        final AppSettings settings = AppSettings.getInstance();
        // Passing false selects without animation.
        spinner("units").setSelection(settings.getUnitsSystem().ordinal(), false);
        for (final String dimension : DIMENSIONS)
            spinner(dimension).setSelection(settings.getUnitsSystem(dimension).ordinal(), false);
        spinner("averageConsumption").setSelection(settings.getAverageConsumption().ordinal(), false);
        currency.setText(settings.getCurrency());
        // The snapshot is taken after every field is set, so save compares against the values that
        // were loaded, not against the empty start value.
        loaded = state();
        // the unit system field sets the others only from now on, not while the values load
        view.post(new DeferredAction(4, this));
        return this;
    }

    @Override
    public SettingsPage validate() {
        // No field needs checking: the spinners only offer valid positions, and any currency text
        // is accepted.
        return this;
    }

    @Override
    public SettingsPage save() {
        final AppPreferences prefs = AppPreferences.getInstance();
        final DistanceUnit[] systems = DistanceUnit.values();
        // Preferences store the enum name, not the position, so the stored value is the system's
        // name.
        prefs.putString("unitsSystem", systems[spinner("units").getSelectedItemPosition()].name());
        for (final String dimension : DIMENSIONS)
            prefs.putString("unitsSystem." + dimension, systems[spinner(dimension).getSelectedItemPosition()].name());
        prefs.putString("averageConsumption",
            ConsumptionAverage.values()[spinner("averageConsumption").getSelectedItemPosition()].name());
        // The currency is trimmed before storing, the same as in state(), so only leading or
        // trailing spaces do not count as a change.
        prefs.putString("currency", currency.getText().toString().trim());
        // Changing a spinner and then changing it back leaves changed false, because only the
        // final state is compared.
        changed = !loaded.equals(state());
        return this;
    }
}
