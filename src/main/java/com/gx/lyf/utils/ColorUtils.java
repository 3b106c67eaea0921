package com.gx.lyf.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The title bar colour a web page asks for, e.g. (255, 21, 188, 127). The first argument is
     * the alpha.
     */
    public static int setWebTopColor(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
