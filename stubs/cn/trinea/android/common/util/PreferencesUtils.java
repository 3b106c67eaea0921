// Replacement of Trinea android-common (cn.trinea.android.common.util), not served by a registry:
// values in the private SharedPreferences file "TrineaAndroidCommon".
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "TrineaAndroidCommon";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** A null value is stored as such; getString then answers null. */
    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    /** The stored text, or null when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /** The stored int, or -1 when absent. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }
}
