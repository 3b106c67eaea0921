package com.gx.lyf.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gx.lyf.ui.activity.LoginActivity;

import cn.trinea.android.common.util.PreferencesUtils;

/**
 * The signed-in user, as the login screens store it with PreferencesUtils under the keys
 * auth_code, user_id, nickname and avatar. Logging out writes null to auth_code and user_id.
 * A missing value reads as "".
 */
public class User {

    public static boolean IsLogin(Context context) {
        return !TextUtils.isEmpty(getAuthCode(context)) && !TextUtils.isEmpty(getUserId(context));
    }

    public static String getAuthCode(Context context) {
        return get(context, "auth_code");
    }

    public static String getUserId(Context context) {
        return get(context, "user_id");
    }

    public static String getUserNickname(Context context) {
        return get(context, "nickname");
    }

    public static String getUserAvatar(Context context) {
        return get(context, "avatar");
    }

    /**
     * Returns whether the user is signed in. If not, LoginActivity is started from activity for
     * result with requestCode.
     */
    public static boolean CkLogin(Context context, Activity activity, int requestCode) {
        if (IsLogin(context)) {
            return true;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
        return false;
    }

    private static String get(Context context, String key) {
        String value = PreferencesUtils.getString(context, key);
        return value == null ? "" : value;
    }
}
