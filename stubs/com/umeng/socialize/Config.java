// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), not served by a registry: global settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** A progress dialog shown by the app for a sign-in or share; dismissed when the answer comes. */
    public static Dialog dialog;

    static void dismissDialog() {
        Dialog d = dialog;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
