/*
 * Listens for finished downloads and, when the finished id matches the one saved in default shared
 * preferences, hands the downloaded file to the system package installer. A matching download with
 * no file URI shows a short failure toast instead, and any other id is ignored.
 */
package com.gx.lyf.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Falls back to -1 when the extra is absent; since the saved id also defaults to -1,
            // that case passes the check below when nothing is saved.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context, downloadApkId);
        }
    }
    private void installApk(Context context, long downloadApkId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The saved id is read under the same key string as the intent extra, so the code that
        // starts the download must store its id under that key.
        long downId = preferences.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadApkId == downId) {
            DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager returns null here when the download did not complete successfully,
            // which leads to the toast branch.
            Uri downloadFileUri = downManager.getUriForDownloadedFile(downloadApkId);
            if (downloadFileUri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                // NEW_TASK is required because the context of a receiver is not an Activity; the
                // installer reads the content URI through the granted read permission.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            } else {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
