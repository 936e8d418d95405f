package dalvorix;

/**
 * Creates the forms of the settings pages (the same as FormBuilder).
 */
public final class SettingsFactory extends FormBuilder {
    public static final SettingsFactory SETTINGS_INSTANCE = new SettingsFactory();

    public static SettingsFactory getInstance() {
        return SETTINGS_INSTANCE;
    }
}
