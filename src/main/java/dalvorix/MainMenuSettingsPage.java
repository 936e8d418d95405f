/*
 * Settings page with toggles for which main-menu entries are shown and a radio pair choosing
 * between the internal gas-station function and the app. On API 33 and later, while notification
 * permission is missing, it also adds a warning button. load() copies each stored value into its
 * control and into savedStates. save() writes every control back through AppPreferences and sets
 * changed when a value differs from that snapshot, so load must run before save for changed to
 * mean anything. validate() accepts every state.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

public final class MainMenuSettingsPage implements SettingsPage {
    public final SettingsActivity activity;
    /**
     * Only ever set to true, and only by save(); nothing here resets it.
     */
    public boolean changed;
    public final FormModel menu;
    /**
     * Snapshot taken by load(): indices 0 to 7 follow SWITCH_IDS, 8 is charging stations, 9 is
     * favourites and 10 is the use-app radio flag.
     */
    public final boolean[] savedStates;
    /**
     * This order fixes both the order of the toggles in the form and their savedStates index. Each
     * id goes through ProtoUtil for its key suffix and its label.
     */
    public static final int[] SWITCH_IDS = {4, 5, 11, 9, 13, 15, 17, 19};

    public MainMenuSettingsPage(SettingsActivity activity) {
        this.changed = false;
        this.savedStates = new boolean[11];
        this.activity = activity;
        FormModel form = FormFactory.getInstance().createForm(activity, false);
        form.addSection(R.string.showMenuItems, 1);
        this.menu = form;

        // For an id whose key suffix is S, the toggle's form key is S, and load and save use the
        // preference gui.mainmenu.show.S. The same suffix links a control to its stored value.
        for (int i = 0; i < 8; ++i) {
            int switchId = SWITCH_IDS[i];
            form = this.menu;
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(ProtoUtil.getKeySuffix(switchId));
            String key = keyBuilder.toString();
            String label = activity.getString(ProtoUtil.LABEL_IDS[ProtoUtil.getIndex(switchId)]);
            FormBuilder builder = form.builder;
            Context context = form.context;
            builder.getClass();
            form.addItem(new ToggleItem(key, context, (CharSequence) label, (CompoundButton.OnCheckedChangeListener) null)).finish();
        }

        form = this.menu;
        String label = activity.getString(R.string.chargingStations);
        FormBuilder builder = form.builder;
        Context context = form.context;
        builder.getClass();
        FormModel chargingForm = form.addItem(new ToggleItem("sw.chargingstations", context, (CharSequence) label, (CompoundButton.OnCheckedChangeListener) null)).finish();
        // The favourites toggle label has two lines: the gas stations text, a line break, then the
        // favourites text.
        StringBuilder favoritesLabel = new StringBuilder();
        favoritesLabel.append(activity.getString(R.string.gasStations));
        favoritesLabel.append("\n");
        favoritesLabel.append(activity.getString(R.string.favorites));
        label = favoritesLabel.toString();
        builder = chargingForm.builder;
        context = chargingForm.context;
        builder.getClass();
        chargingForm.addItem(new ToggleItem("sw.favorites", context, (CharSequence) label, (CompoundButton.OnCheckedChangeListener) null)).finish();
        FormModel gasStationsForm = this.menu;
        gasStationsForm.addSection(R.string.menuItemGasStations, 1);
        FormModel radioForm = gasStationsForm.addRadio(R.string.useInternalFunctionality, "rbInternal").finish()
                .addRadio(R.string.useAppGasStations, "rbApp").finish();
        // Both radios share the group rgGasStations, while save stores only whether rbApp is
        // checked.
        radioForm.setGroup("rbInternal", "rgGasStations");
        radioForm.setGroup("rbApp", "rgGasStations");

        if (Build.VERSION.SDK_INT >= 33) {
            // Runs only when checkSelfPermission reports POST_NOTIFICATIONS as not granted, i.e. a
            // nonzero result. The added Maintenance section holds a button with a warning icon
            // whose listener is built with 15 and this page.
            if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                PhotoPickerListener listener = new PhotoPickerListener(15, this);
                label = activity.getString(R.string.grantPermissionForNotifications);
                PhotoOption option = new PhotoOption(activity, label, listener);
                ((Button) option.view).setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(activity, R.drawable.dialog_warning), null, null, null);
                FormModel maintenanceForm = this.menu;
                maintenanceForm.addSection(R.string.menuItemMaintenance, 1);
                maintenanceForm.addButton(option, 5).finish();
            }
        }
    }

    @Override
    public final SettingsPage validate() {
        return this;
    }

    @Override
    public final SettingsPage save() {
        ChartHolder prefs = AppPreferences.getInstance();
        int index = 0;

        for (int i = 0; i < 8; ++i) {
            int switchId = SWITCH_IDS[i];
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(ProtoUtil.getKeySuffix(switchId));
            String key = keyBuilder.toString();
            boolean checked = ((ViewHolder) this.menu.findView(key)).isChecked();
            prefs.getClass();
            StringBuilder prefKey = new StringBuilder();
            prefKey.append("gui.mainmenu.show.");
            prefKey.append(ProtoUtil.getKeySuffix(switchId));
            prefs.putBoolean(prefKey.toString(), checked);
            // index moves in step with i here, then continues to 8, 9 and 10 below, matching the
            // layout of savedStates.
            if (checked != this.savedStates[index]) {
                this.changed = true;
            }
            ++index;
        }

        boolean chargingChecked = ((ViewHolder) this.menu.findView("sw.chargingstations")).isChecked();
        prefs.putBoolean("gui.mainmenu.show.chargingstations", chargingChecked);
        if (chargingChecked != this.savedStates[index]) {
            this.changed = true;
        }
        ++index;

        boolean favoritesChecked = ((ViewHolder) this.menu.findView("sw.favorites")).isChecked();
        prefs.putBoolean("gui.mainmenu.show.favorites", favoritesChecked);
        if (favoritesChecked != this.savedStates[index]) {
            this.changed = true;
        }
        ++index;

        // Stored as a single flag: true when rbApp is checked, false otherwise.
        boolean useApp = ((ViewHolder) this.menu.findView("rbApp")).isChecked();
        prefs.putBoolean("gui.mainmenu.usegasstationsapp", useApp);
        if (useApp != this.savedStates[index]) {
            this.changed = true;
        }

        return this;
    }

    @Override
    public final Drawable getIcon() {
        SettingsActivity activity = this.activity;
        // The tint is one of two fixed colour values, chosen by whether the activity is in dark
        // mode.
        return DrawableUtils.tint(ContextUnwrapper.isDarkMode(activity) ? -16777216 : -1, R.drawable.menu_xml_24dp);
    }

    @Override
    public final SettingsPage load() {
        ChartHolder prefs = AppPreferences.getInstance();
        int index = 0;

        for (int i = 0; i < 8; ++i) {
            int switchId = SWITCH_IDS[i];
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(ProtoUtil.getKeySuffix(switchId));
            ViewHolder toggle = (ViewHolder) this.menu.findView(keyBuilder.toString());
            prefs.getClass();
            StringBuilder prefKey = new StringBuilder();
            prefKey.append("gui.mainmenu.show.");
            prefKey.append(ProtoUtil.getKeySuffix(switchId));
            // Missing keys default to true for these eight toggles, false for charging stations,
            // true for favourites and false for the use-app flag.
            boolean checked = prefs.prefs.getBoolean(prefKey.toString(), true);
            this.savedStates[index] = checked;
            toggle.setChecked(checked);
            ++index;
        }

        ViewHolder chargingToggle = (ViewHolder) this.menu.findView("sw.chargingstations");
        SharedPreferences preferences = prefs.prefs;
        this.savedStates[index] = preferences.getBoolean("gui.mainmenu.show.chargingstations", false);
        chargingToggle.setChecked(this.savedStates[index]);
        ++index;
        ViewHolder favoritesToggle = (ViewHolder) this.menu.findView("sw.favorites");
        this.savedStates[index] = preferences.getBoolean("gui.mainmenu.show.favorites", true);
        favoritesToggle.setChecked(this.savedStates[index]);
        ++index;
        this.savedStates[index] = preferences.getBoolean("gui.mainmenu.usegasstationsapp", false);
        String radioKey;
        if (this.savedStates[index]) {
            radioKey = "rbApp";
        } else {
            radioKey = "rbInternal";
        }

        ((ViewHolder) this.menu.findView(radioKey)).setChecked(true);
        return this;
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.mainMenu);
    }

    @Override
    public final View getView() {
        return this.menu.getView();
    }
}
