// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), not served by a registry: sign-in with a third-party
// platform. No platform client is present, so every request answers cancelled (onCancel, on the main thread).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    static void answerCancelled(final Runnable cancel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Config.dismissDialog();
                cancel.run();
            }
        });
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        cancel(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        cancel(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private void cancel(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        answerCancelled(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
    }

    /** Whether the platform's client app is installed: only platforms that need none (SMS, e-mail). */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.SMS || platform == SHARE_MEDIA.EMAIL;
    }

    /** Nothing to do: no platform client returns results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
