// Stand-in for AndroidX Preference's PreferenceManager under a renamed name (the default preferences file and its name), on the served library.
package app.measurement2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PreferencesProvider {
    private PreferencesProvider() {}

    public static String defaultPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static String getDefaultName(Context context) {
        return defaultPreferencesName(context);
    }

    public static String getPreferencesName(Context context) {
        return defaultPreferencesName(context);
    }

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return get(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return get(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return get(context);
    }
}
