package com.gx.lyf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.gx.lyf.rongim.MyUserInfoProvider;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * The application: sets up the Bootstrap icon fonts and, in the main process, the IM with the
 * provider of user names and avatars.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceProvider.registerDefaultIconSets();
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            RongIM.setUserInfoProvider(new MyUserInfoProvider(this), true);
        }
    }

    /**
     * The name of the process this code runs in; the package name if the system does not say.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
