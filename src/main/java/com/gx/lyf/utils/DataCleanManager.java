/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. Sizes are summed recursively by getFolderSize and turned into
 * text by getFormatSize; clearing deletes what lies inside each directory but keeps the
 * directories themselves.
 */
package com.gx.lyf.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache directories (internal, and external while mounted).
 */
public class DataCleanManager {

    /**
     * The total cache size, formatted like "0K", "12.34KB", "1.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Bytes in dir and everything below it; 0 for null.
     */
    public static long getFolderSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            // A plain file counts with its own length, so the recursion ends at files.
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null for a directory that cannot be read; it then counts as 0 bytes.
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    public static String getFormatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        double kb = bytes / 1024d;
        // Anything under 1024 bytes shows as "0K"; 1536 bytes gives kb = 1.5 and "1.50KB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return format.format(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return format.format(mb) + "MB";
        }
        return format.format(gb) + "GB";
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children of a subdirectory are deleted first, since File.delete only removes an
            // empty directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
