/*
 * Settings page for appearance and input options. The constructor builds one form with sections
 * for light or dark mode, following the system night mode, a color choice, handedness,
 * decimal-number input and a large add-icon toggle. load copies stored preferences into the
 * controls and keeps the theme-related ones in fields. save writes the controls back and compares
 * them with those fields, so load must run first. Only a change in light mode, color,
 * follow-system or handedness makes save set result 0x4002 on the activity.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.ArrayList;

public final class ThemeSettingsPreference
implements SettingsPage {
    public final SettingsActivity activity;
    /**
     * colorTheme, leftHanded, nightModeFollowSystem and useLightTheme hold the values as load
     * found them, and save compares against them.
     */
    public String colorTheme = "";
    /**
     * Always true after construction, so handedness is always loaded and saved.
     */
    public final boolean handednessEnabled;
    public boolean leftHanded = false;
    public final SettingsModel model;
    public boolean nightModeFollowSystem;
    public final FormModel prefGroup;
    public boolean useLightTheme;

    public ThemeSettingsPreference(SettingsActivity activity) {
        SettingsModel settings = SettingsModel.getSettingsModel();
        this.activity = activity;
        this.model = settings;
        this.handednessEnabled = true;
        FormModel themeForm = FormFactory.getInstance().createForm(activity, false);
        themeForm.addSection(R.string.theme, 1);
        // Each builder call chains through next() back to the form, and the string keys given to
        // choices and items are what find later looks up.
        FormModel modeForm = themeForm.addChoice(R.string.useLightTheme, "light").next().addChoice(R.string.useDarkTheme, "dark").next();
        modeForm.link("dark", "theme");
        modeForm.link("light", "theme");
        Context context = modeForm.context;
        String followSystemLabel = context.getString(R.string.followSystemDarkMode);
        FormModel colorForm = modeForm.addItem(new ToggleItem("darkModeSys", context, (CharSequence) followSystemLabel, (CompoundButton.OnCheckedChangeListener) null))
                .next().beginGroup().next().addChoice(R.string.useBlueTheme, "blue").next().addChoice(R.string.useGreenTheme, "green").next()
                .addChoice(R.string.useOrangeTheme, "orange").next().addChoice(R.string.noColorScheme, "none").next();
        // link puts each color key into the "themeColor" group, and save walks that group's items
        // to find the checked color.
        colorForm.link("orange", "themeColor");
        colorForm.link("blue", "themeColor");
        colorForm.link("green", "themeColor");
        colorForm.link("none", "themeColor");
        // finish(0) yields the form kept in prefGroup, and the sections after this point are
        // appended to it.
        this.prefGroup = colorForm.finish(0);
        this.prefGroup.addSection(R.string.handedness, 1);
        FormModel handForm = this.prefGroup.addChoice(R.string.rightHander, "right").next().addChoice(R.string.leftHander, "left").next();
        handForm.link("right", "hand");
        handForm.link("left", "hand");
        ((CompoundButton)((ViewHolder)this.prefGroup.find("darkModeSys")).getView()).setOnCheckedChangeListener(new CheckedChangeHandler(0, this));
        FormModel group = this.prefGroup;
        group.addSection(R.string.decimalNumbers, 1);
        FormModel miscForm = group.addItem(FormBuilder.createToggle(R.string.useAlphanumericKeyboard, group.context, "alpha"));
        miscForm.addSection(R.string.miscellaneous, 1);
        miscForm.addItem(FormBuilder.createToggle(R.string.useLargeIconsForAdd, miscForm.context, ""));
        AttrStrings.apply(group);
    }

    @Override
    public SettingsPage save() {
        // Light and dark are stored as separate 1 or 0 ints, but only the light value takes part
        // in the change check below.
        int n = ((ViewHolder)this.prefGroup.find("light")).isChecked() ? 1 : 0;
        AppPreferences prefs = this.model;
        prefs.putInt(n, "gui.theme.useLight");
        prefs.putInt(((ViewHolder)this.prefGroup.find("dark")).isChecked() ? 1 : 0, "gui.theme.useDark");
        boolean bl = ((ViewHolder)this.prefGroup.find("darkModeSys")).isChecked();
        prefs.putBoolean("gui.theme.nightModeFollowSystem", bl);
        ArrayList items = ((SelectionGroup)this.prefGroup.groups.get("themeColor")).items;
        int size = items.size();
        String color = "";
        // Store the first checked color choice; nothing is stored when none is checked
        for (int i = 0; i < size; i++) {
            SelectionItem item = (SelectionItem)items.get(i);
            if (item.button.isChecked()) {
                color = item.value;
                prefs.putString("gui.theme.color", color);
                break;
            }
        }
        // n3 stays 0 when handedness is disabled, which matches the default false of leftHanded,
        // so handedness then never counts as a change.
        int n3 = 0;
        if (this.handednessEnabled) {
            n3 = ((ViewHolder)this.prefGroup.find("left")).isChecked() ? 1 : 0;
            prefs.putInt(n3, "gui.theme.isLeftHander");
        }
        AppPreferences inputPrefs = SettingsModel.getSettingsModel();
        FormModel group = this.prefGroup;
        int n4 = ((ViewHolder)group.find("alpha")).isChecked() ? 1 : 0;
        inputPrefs.putInt(n4, "input.useAlphanumericKeyboard");
        inputPrefs.putBoolean("gui.useLargeIconForAdd", ((ViewHolder)group.find("")).isChecked());
        // The static flag is updated at once, so code reading FormFactory.useAlphanumericKeyboard
        // sees the new choice without reading preferences again.
        FormFactory.useAlphanumericKeyboard = n4 != 0;
        // Suppose load saw light, blue, follow-system off and right-handed. If the user checks
        // dark, n is 0 instead of 1, so the activity result is set. Changes to the keyboard or
        // icon toggles alone never set it.
        if ((this.useLightTheme ? 1 : 0) == n && color.equals(this.colorTheme) && this.nightModeFollowSystem == bl && (this.leftHanded ? 1 : 0) == n3) {
            return this;
        }
        this.activity.setResult(0x4002);
        return this;
    }

    @Override
    public SettingsPage load() {
        SettingsModel settings = this.model;
        int n = 1;
        // When nothing is stored, the default of 1 selects the light theme.
        this.useLightTheme = settings.getInt("gui.theme.useLight", 1) != 0;
        String object = this.useLightTheme ? "light" : "dark";
        ((ViewHolder)this.prefGroup.find(object)).setChecked(true);
        // The stored color name is used directly as a choice key, and blue is checked when nothing
        // is stored.
        this.colorTheme = settings.preferences.getString("gui.theme.color", "blue");
        ((ViewHolder)this.prefGroup.find(this.colorTheme)).setChecked(true);
        ViewHolder followSystem = (ViewHolder)this.prefGroup.find("darkModeSys");
        // When nothing is stored, following the system night mode defaults to on from API level 29
        // and to off below it. The chained assignment also records the loaded value for save.
        boolean followByDefault = Build.VERSION.SDK_INT >= 29;
        followSystem.setChecked(this.nightModeFollowSystem = settings.preferences.getBoolean("gui.theme.nightModeFollowSystem", followByDefault));
        if (this.handednessEnabled) {
            this.leftHanded = settings.isLeftHanded();
            object = this.leftHanded ? "left" : "right";
            ((ViewHolder)this.prefGroup.find(object)).setChecked(true);
        }
        AppPreferences inputPrefs = SettingsModel.getSettingsModel();
        FormModel group = this.prefGroup;
        // n starts at 1 and drops to 0 only for a stored 0, so any nonzero stored value checks the
        // toggle.
        if (inputPrefs.getInt("input.useAlphanumericKeyboard", 0) == 0) {
            n = 0;
        }
        ((ViewHolder)group.find("alpha")).setChecked(n != 0);
        ((ViewHolder)group.find("")).setChecked(inputPrefs.preferences.getBoolean("gui.useLargeIconForAdd", false));
        return this;
    }

    @Override
    public Drawable getIcon() {
        return DrawableUtils.loadIcon((Context)this.activity, R.drawable.preferences_desktop_theme);
    }

    @Override
    public String getTitle() {
        return this.activity.getString(R.string.theme);
    }

    @Override
    public SettingsPage validate() {
        return this;
    }

    @Override
    public View getView() {
        return this.prefGroup.getView();
    }
}
