package com.gx.lyf.common;

import android.app.Activity;

/**
 * Page openers used by the fragments; the work is done in Common.
 */
public class OpenPage {

    /**
     * Same as Common.openWebUrl.
     */
    public static void openWebUrl(Activity activity, String url) {
        Common.openWebUrl(activity, url);
    }
}
