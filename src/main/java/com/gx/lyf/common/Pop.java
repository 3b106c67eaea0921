package com.gx.lyf.common;

import android.content.Context;

import com.gx.lyf.ui.dialog.Load;

/**
 * Shows the loading dialog and hands it back, so the caller can dismiss it.
 */
public class Pop {

    public static Load showLoad(Context context) {
        Load load = new Load(context);
        load.show();
        return load;
    }

    public static Load showLoad(Context context, String text) {
        Load load = new Load(context, text);
        load.show();
        return load;
    }
}
