/*
 * Settings page for choosing between a detected and a fixed location, turning GPS on for
 * detection, and entering fixed coordinates with geocoding helpers. The constructor builds the
 * form and attaches listeners. load copies stored preferences into the widgets, validate checks
 * the coordinate ranges, and save writes the values back and then hands each registered
 * LocationState to settings.updateLocation. updateEnabledState switches the fixed-location widgets
 * and the GPS box on and off according to the rbFixed check.
 */
package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.List;
import java.util.Set;

public final class LocationSettingsPage implements SettingsPage, LocationPicker {

    public final View view;
    public final SettingsForm preferenceForm;
    public final SettingsActivity activity;
    public final PhotoOption reverseGeocodeButton;
    public final PhotoOption geocodeButton;
    public final DispatchHolder settings;
    /** The fixed-location fields, which this page reads itself (see getLatitude/getLongitude). */
    public final LocationPicker picker = this;

    public LocationSettingsPage(SettingsActivity activity, DispatchHolder settings) {
        this.activity = activity;
        this.settings = settings;

        // The wide layout is used only in landscape with a width of at least 600 dp. For example,
        // 1920 px at density 3 gives 640 dp, which counts as wide, while 1440 px at density 3
        // gives 480 dp, which does not.
        boolean large = ScreenUtils.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE
                && ScreenUtils.getDisplayMetrics(activity).widthPixels / ScreenUtils.getDisplayMetrics(activity).density >= 600;

        // flexibleMode is passed to every heading and item in the mode section: 1 in the wide
        // layout, 4 otherwise.
        int flexibleMode = large ? 1 : 4;

        preferenceForm = SettingsFactory.getInstance().createForm(activity, true);

        SelectionItem rbDetection = new SelectionItem(activity, "rbDetect", activity.getString(R.string.detectLocation));
        SelectionItem rbFixed = new SelectionItem(activity, "rbFixed", activity.getString(R.string.fixedLocation));
        CheckBoxItem cbUseGps = new CheckBoxItem("cbUseGps", activity, activity.getString(R.string.useGps), null);

        preferenceForm.addHeading(R.string.mode, flexibleMode);
        SettingsForm form = preferenceForm.add(rbDetection, flexibleMode).newRow();
        form.setGroup("rbDetect", "detection");
        form = form.add(rbFixed, flexibleMode).newRow();
        form.setGroup("rbFixed", "detection");
        form.addHeading(R.string.detectLocation, flexibleMode);
        form.add(cbUseGps, flexibleMode);

        // In the wide layout the fixed-location section starts a new column beside the mode
        // section, otherwise it starts a new row below it.
        if (large) {
            preferenceForm.newColumn();
        } else {
            preferenceForm.newRow();
        }

        preferenceForm.addHeading(R.string.fixedLocation, 4);
        form = preferenceForm.addLabel(R.string.longitude);
        form.addTextField(8, "lon");
        // Each coordinate row ends with an empty text cell and a help icon button whose listener
        // receives the matching hemisphere hint string.
        form = form.addText("")
                .addIconButton(R.drawable.help_small, new HelpListener(R.string.enterNegativeValueForWesternHemisphere, 1, this))
                .newRow()
                .addLabel(R.string.latitude);
        form.addTextField(8, "lat");
        form.addText("")
                .addIconButton(R.drawable.help_small, new HelpListener(R.string.enterNegativeValueForSouthernHemisphere, 1, this))
                .newRow();

        geocodeButton = new PhotoOption(activity, activity.getString(R.string.geocoding), new GeocodeListener(14, this));
        Drawable d = DrawableUtils.getDrawable(activity, R.drawable.geocoder_small);
        Button b = geocodeButton.button;
        Drawable[] compoundDrawables = b.getCompoundDrawables();
        // Only the left compound drawable is replaced with the geocoder icon; the existing top,
        // right and bottom drawables (indices 1 to 3) are passed back unchanged.
        b.setCompoundDrawablesWithIntrinsicBounds(d, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        reverseGeocodeButton = new PhotoOption(activity, activity.getString(R.string.reverseGeocoding), new ReverseGeocodeListener(this, activity));
        d = DrawableUtils.getDrawable(activity, R.drawable.geocoder_small);
        b = reverseGeocodeButton.button;
        compoundDrawables = b.getCompoundDrawables();
        b.setCompoundDrawablesWithIntrinsicBounds(d, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

        preferenceForm.add(geocodeButton, 4).newRow()
                .add(reverseGeocodeButton, 4).newRow()
                .stretchColumn(1);

        // Sets the enabled state from the rbFixed check as it stands right after construction,
        // before load applies any stored values.
        updateEnabledState();

        ((SelectionItem) preferenceForm.findById("rbFixed")).checkedChangeListener = new CheckedChangeHandler(5, this);

        Preconditions2.applyDelimiters(preferenceForm);
        view = preferenceForm.getView();
    }

    @Override
    public final Drawable getIcon() {
        return DrawableUtils.getDrawable(activity, R.drawable.location_small);
    }

    @Override
    public final SettingsPage load() {
        // settings.first is cast to PrefsEditor here, in save and in both coordinate getters, so
        // it must hold a PrefsEditor.
        PrefsEditor pf = (PrefsEditor) settings.first;

        // Only the item matching the stored mode is checked here; the other one is not touched.
        String checkId = settings.isFixedLocationEnabled() ? "rbFixed" : "rbDetect";
        ((CheckBoxView) preferenceForm.findById(checkId)).setChecked(true);

        // The GPS box is checked only when the stored accuracy is HIGHEST; any other priority
        // leaves it unchecked. Missing coordinates fall back to 13.377778 and 52.516389, the same
        // defaults the getters use.
        boolean useGps = settings.getLocationAccuracy() == LocationPriority.HIGHEST;
        ((CheckBoxView) preferenceForm.findById("cbUseGps")).setChecked(useGps);

        ((InputField) preferenceForm.findById("lon")).setValue(pf.getDouble("locationsupplier.fixedLongitude", 13.377778));
        ((InputField) preferenceForm.findById("lat")).setValue(pf.getDouble("locationsupplier.fixedLatitude", 52.516389));

        return this;
    }

    @Override
    public final SettingsPage validate() {
        // A getValue failure on bad text propagates from here, whereas getLatitude and
        // getLongitude catch it and fall back.
        double longitude = ((InputField) preferenceForm.findById("lon")).getValue();
        double latitude = ((InputField) preferenceForm.findById("lat")).getValue();
        Context context = activity;
        // Both bounds are inclusive, so 180 passes and 180.5 fails. rethrow throws the checked
        // Exception without a throws clause; the outer throw only satisfies the compiler, because
        // rethrow never returns.
        if (longitude < -180 || longitude > 180) {
            throw rethrow(new Exception(context.getString(R.string.lonWrongRange)));
        }
        if (latitude < -90 || latitude > 90) {
            throw rethrow(new Exception(context.getString(R.string.latWrongRange)));
        }
        return this;
    }

    @Override
    public final SettingsPage save() {
        boolean isFixed = ((CheckBoxView) preferenceForm.findById("rbFixed")).isChecked();
        PrefsEditor pf = (PrefsEditor) settings.first;
        pf.putBoolean("locationsupplier.useFixedLocation", isFixed);
        // An unchecked GPS box stores BLOCK_LEVEL, so a stored priority other than HIGHEST or
        // BLOCK_LEVEL is replaced on save.
        LocationPriority selectedAccuracy = ((CheckBoxView) preferenceForm.findById("cbUseGps")).isChecked() ? LocationPriority.HIGHEST : LocationPriority.BLOCK_LEVEL;
        pf.putString("locationsupplier.accuracy", selectedAccuracy.name());
        // The coordinates are read through the fallback getters, so text that does not parse saves
        // the previously stored value instead of failing.
        pf.putDouble("locationsupplier.fixedLongitude", getLongitude());
        pf.putDouble("locationsupplier.fixedLatitude", getLatitude());
        pf.commit();

        // settings.updateLocation runs once for each entry in UpdateRegistry.updates, after the
        // commit; with an empty registry only the preferences change.
        for (LocationState register : UpdateRegistry.updates) {
            settings.updateLocation(register);
        }
        return this;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.location);
    }

    // Falls back to the stored value when the field holds no valid number
    @Override
    public final double getLatitude() {
        InputField field = (InputField) preferenceForm.findById("lat");
        // The stored fallback is read before parsing, even when the field holds a valid number.
        double fallback = ((PrefsEditor) settings.first).getDouble("locationsupplier.fixedLatitude", 52.516389);
        try {
            return field.getValue();
        } catch (Exception e) {
            return fallback;
        }
    }

    // Falls back to the stored value when the field holds no valid number
    @Override
    public final double getLongitude() {
        InputField field = (InputField) preferenceForm.findById("lon");
        double fallback = ((PrefsEditor) settings.first).getDouble("locationsupplier.fixedLongitude", 13.377778);
        try {
            return field.getValue();
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public final View getView() {
        return view;
    }

    public final void updateEnabledState() {
        // Fixed mode enables both coordinate fields and both geocoding buttons and disables the
        // GPS box; detect mode does the reverse.
        boolean enabled = ((CheckBoxView) preferenceForm.findById("rbFixed")).isChecked();
        preferenceForm.findById("lon").getView().setEnabled(enabled);
        preferenceForm.findById("lat").getView().setEnabled(enabled);
        preferenceForm.findById("cbUseGps").getView().setEnabled(!enabled);
        geocodeButton.button.setEnabled(enabled);
        reverseGeocodeButton.button.setEnabled(enabled);
    }

    /** The address at a location (its lines joined), for the reverse geocoding button. */
    public static String reverseGeocode(final LocationSettingsPage page, final Location location) throws Exception {
        // At most one address is requested; a null or empty result raises the noAddressFound
        // message.
        final List<Address> found = new Geocoder(page.activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (found == null || found.isEmpty())
            throw new Exception(page.activity.getString(R.string.noAddressFound));
        final Address address = found.get(0);
        final StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is inclusive and is -1 for an address with no lines, which gives
        // an empty string. Lines are joined with newlines, so lines "a" and "b" give "a\nb".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0)
                sb.append('\n');
            sb.append(address.getAddressLine(i));
        }
        return sb.toString();
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged, and the
        // declared RuntimeException is never returned.
        throw (T) t;
    }

}
