package com.gx.lyf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and cached JSON (switches, "nickName", "UserInfo", "CorclesInfo", ...), kept in
 * the preference file "lyf_sp". The login itself is kept by PreferencesUtils (see User). Defaults
 * without an argument: false, -1 and "".
 */
public class SpUtils {
    private static final String NAME = "lyf_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * -1 when the key is unset: RechargeFragment shows its first-use popup until "is_first" is 0.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
