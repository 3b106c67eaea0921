// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry: debug logging.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {
    private static final String TAG = "KJLoger";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
