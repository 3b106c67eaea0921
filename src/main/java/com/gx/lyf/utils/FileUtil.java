package com.gx.lyf.utils;

import android.text.TextUtils;

public class FileUtil {

    /**
     * The extension without the dot: "a/b.png" gives "png"; "" when there is none.
     */
    public static String getFileFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
