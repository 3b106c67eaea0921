package com.gx.lyf.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Has the media scanner index saved files so that they show in the gallery. The connection is
 * opened on the first scanFiles and stays open until stopScanFiles.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection mConnection;
    // Pairs of path and mime type waiting for the connection.
    private final List<String[]> mPending = new ArrayList<>();

    public MediaScanner(Context context) {
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    /**
     * Scans filePaths[i] as mimeTypes[i] (or as the last mime type given, if there are fewer).
     */
    public void scanFiles(String[] filePaths, String[] mimeTypes) {
        synchronized (mPending) {
            for (int i = 0; i < filePaths.length; i++) {
                String mime = mimeTypes == null || mimeTypes.length == 0 ? null
                        : mimeTypes[Math.min(i, mimeTypes.length - 1)];
                mPending.add(new String[]{filePaths[i], mime});
            }
        }
        if (mConnection.isConnected()) {
            scanPending();
        } else {
            mConnection.connect();
        }
    }

    public void stopScanFiles() {
        if (mConnection.isConnected()) {
            mConnection.disconnect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        scanPending();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }

    private void scanPending() {
        List<String[]> files;
        synchronized (mPending) {
            files = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (String[] file : files) {
            mConnection.scanFile(file[0], file[1]);
        }
    }
}
