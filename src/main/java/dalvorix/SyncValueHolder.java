/*
 * Holds one settings value, with reads and writes through getValue and setValue synchronized on
 * the holder.
 */
package dalvorix;

public final class SyncValueHolder {
    public SettingsValue value;

    public final synchronized SettingsValue getValue() {
        return value;
    }

    public final synchronized void setValue(SettingsValue settingsValue) {
        value = settingsValue;
    }
}
