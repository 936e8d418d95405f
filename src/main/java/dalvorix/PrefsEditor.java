/*
 * Reads and writes one private SharedPreferences file. Getters read straight from the file, while
 * every put and remove goes to a single editor made in the constructor, so changes stay pending
 * until apply(), flush(), commit() or save() is called.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around one SharedPreferences file with a shared editor. The preferences object is
 * reachable under the field names the callers use (preferences, prefs, store, primary,
 * sharedPreferences). Doubles are stored as the long bits of the value.
 */
public class PrefsEditor {
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences store;
    public final SharedPreferences primary;
    public final SharedPreferences sharedPreferences;
    /**
     * Made once and reused, so puts from separate calls gather into one batch that the next apply
     * or commit writes together.
     */
    public final SharedPreferences.Editor editor;

    public PrefsEditor(final Context context, final String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        prefs = preferences;
        store = preferences;
        primary = preferences;
        sharedPreferences = preferences;
        editor = preferences.edit();
    }

    /** The app's preferences, ready for put calls followed by apply() or commit(). */
    public static SettingsModel edit() {
        // Leaves this instance's editor untouched and returns the app-wide settings model instead.
        return SettingsModel.getSettingsModel();
    }

    public int getInt(final String key, final int defaultValue) {
        // If the key holds a value of another type, getInt throws ClassCastException and the
        // default is returned instead.
        try {
            return preferences.getInt(key, defaultValue);
        } catch (final ClassCastException e) {
            return defaultValue;
        }
    }

    public long getLong(final String key, final long defaultValue) {
        try {
            return preferences.getLong(key, defaultValue);
        } catch (final ClassCastException e) {
            return defaultValue;
        }
    }

    public double getDouble(final String key, final double defaultValue) {
        // An absent key returns the default at once; a present key is read as a long and decoded,
        // e.g. 1.5 stored by putDouble as 0x3FF8000000000000 reads back as 1.5.
        if (!preferences.contains(key))
            return defaultValue;
        try {
            // If a key written by putFloat or putString has the same name, this throws
            // ClassCastException and yields the default.
            return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
        } catch (final ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public float getFloat(final String key, final float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean contains(final String key) {
        return preferences.contains(key);
    }

    /** Note the order: value first, then key. */
    public PrefsEditor putInt(final int value, final String key) {
        editor.putInt(key, value);
        return this;
    }

    public PrefsEditor putBoolean(final String key, final boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public PrefsEditor putString(final String key, final String value) {
        editor.putString(key, value);
        return this;
    }

    public PrefsEditor putLong(final String key, final long value) {
        editor.putLong(key, value);
        return this;
    }

    public PrefsEditor putFloat(final String key, final float value) {
        editor.putFloat(key, value);
        return this;
    }

    public PrefsEditor putDouble(final String key, final double value) {
        // The raw bits keep the full 64-bit precision that putFloat would lose; read them back
        // with getDouble, since getLong returns only the bit pattern.
        editor.putLong(key, Double.doubleToRawLongBits(value));
        return this;
    }

    public PrefsEditor remove(final String key) {
        editor.remove(key);
        return this;
    }

    public void apply() {
        // Writes asynchronously and returns no result; use commit() or save() when success must be
        // known.
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }

    public boolean save() {
        // The same blocking write as commit().
        return editor.commit();
    }

    public void flush() {
        // The same asynchronous write as apply().
        editor.apply();
    }
}
