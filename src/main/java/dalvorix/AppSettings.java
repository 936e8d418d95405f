/*
 * Typed, defaulted accessors over one app-wide SharedPreferences file named after the package.
 * They cover the account, currency, table layout, units system and consumption average. The
 * units-system and consumption getters share one fallback chain: a stored enum name, then a value
 * derived from the default locale. getInstance lazily builds a single shared instance from the
 * application context.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.Currency;
import java.util.Locale;

public final class AppSettings extends PrefsEditor
{
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    public static volatile AppSettings instance;

    public static AppSettings getInstance()
    {
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    Context context = DalvoRixApp.getInstance();
                    instance = new AppSettings(context, context.getPackageName() + ".prefs");
                }
            }
        }
        return instance;
    }

    public AppSettings(Context context, String preferenceFileName)
    {
        super(context, preferenceFileName);
    }

    /**
     * A missing or empty user name or password shows the "account is necessary" message in the
     * given context and returns false. The caller is expected to abort its action.
     */
    public boolean isAccountSet(Context context)
    {
        String user = getUser();
        String password = getPassword();
        if (user == null || user.length() < 1 || password == null || password.length() < 1) {
            DialogUtils.showMessage(context, R.string.accountIsNecessaryForThis);
            return false;
        }
        return true;
    }

    public String getPassword()
    {
        return preferences.getString("account.pass", "");
    }

    public String getUser()
    {
        return preferences.getString("account.user", "");
    }

    public ConsumptionAverage getAverageConsumption()
    {
        ConsumptionAverage result;
        try {
            // An empty default or an unknown stored name makes valueOf throw, which triggers the
            // fallback.
            result = ConsumptionAverage.valueOf(preferences.getString("averageConsumption", ""));
        }
        catch (Exception exception) {
            // The fallback maps by position: the units system's ordinal picks the
            // ConsumptionAverage at the same index, so both enums must list their constants in
            // matching order.
            result = ConsumptionAverage.values()[getUnitsSystem().ordinal()];
        }
        return result;
    }

    public String getCurrency()
    {
        try {
            String result = preferences.getString("currency", "");
            // An empty stored string counts as unset and falls through to the locale's currency.
            if (result.length() > 0) {
                return result;
            }
        }
        catch (Exception exception) {
        }
        try {
            return Currency.getInstance(Locale.getDefault()).getSymbol();
        }
        catch (Exception exception) {
            // Reached when the default locale has no currency, for example a locale without a
            // country, so Currency.getInstance throws.
            return "\u20ac";
        }
    }

    public int getTableColumnSpacing()
    {
        return getInt("table.column.spacing", 4);
    }

    public int getTableLineLimit()
    {
        return getInt("table.line.limit", 25);
    }

    /**
     * Specifies a line height value for table line rendering.
     * <p/>
     * The default is 1.35f.
     */
    public float getTableLineHeight()
    {
        return preferences.getFloat("table.line.height", 1.35f);
    }

    public boolean isTableLineUseLimit()
    {
        return preferences.getBoolean("table.line.uselimit", true);
    }

    /**
     * Extra strings form a scoped key: ("a", "b") reads "unitsSystem.a.b". An unset or invalid
     * scoped value falls back to the plain "unitsSystem" key, then to the locale country.
     */
    public DistanceUnit getUnitsSystem(String... ss)
    {
        SharedPreferences prefs = this.preferences;
        try {
            if (ss.length > 0) {
                try {
                    StringBuilder prefname = new StringBuilder("unitsSystem");
                    for (String s : ss) {
                        prefname.append('.');
                        prefname.append(s);
                    }
                    return DistanceUnit.valueOf(prefs.getString(prefname.toString(), ""));
                }
                catch (Exception exception) {
                }
            }
            return DistanceUnit.valueOf(prefs.getString("unitsSystem", ""));
            
        } catch (Exception e) {
        }
        DistanceUnit result = DistanceUnit.METRIC;
        String country;
        try {
            // getISO3Country can throw when no three-letter code exists. "???" then matches
            // neither check below, giving METRIC.
            country = Locale.getDefault().getISO3Country();
        } catch (Exception e) {
            country = "???";
        }
        // "GBR" gives IMPERIAL and "USA" gives US. Every other country keeps METRIC.
        if (country.equalsIgnoreCase("GBR"))
            result = DistanceUnit.IMPERIAL;
        else if (country.equalsIgnoreCase("USA"))
            result = DistanceUnit.US;
        
        return result;
    }

    public boolean isLeftHanded()
    {
        // Stored as an int flag, where any nonzero value means left-handed.
        return getInt("gui.theme.isLeftHander", 0) != 0;
    }

    /**
     * Uses the same key scheme as getUnitsSystem: ("a") writes "unitsSystem.a", and no extras
     * write the plain key.
     */
    public void setUnitsSystem(DistanceUnit unitsSystem, String... ss)
    {
        if (ss.length < 1) {
            putString("unitsSystem", unitsSystem.name());
        }
        else {
            StringBuilder localStringBuilder = new StringBuilder("unitsSystem");
            for (String s1 : ss) {
                localStringBuilder.append('.');
                localStringBuilder.append(s1);
            }
            putString(localStringBuilder.toString(), unitsSystem.name());
        }
    }
}
