/*
 * Builds one share action for the given activity and platform from the Share's title, text, target
 * url and image, then starts it at once. The listener reports each outcome through context with a
 * toast: showOk on success, plain show on error or cancel.
 */
package com.gx.lyf.utils;

import android.app.Activity;
import android.content.Context;

import com.gx.lyf.model.Share;
import com.gx.lyf.ui.view.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a Share (title, text, url, image) to one platform and toasts how it ended.
 */
public class ShareUtils {

    /**
     * Activity and context are passed separately: activity hosts the share, while context loads
     * the image and shows the toasts, so it must outlive the share.
     */
    public static void baseShare(Activity activity, final Context context, SHARE_MEDIA media, Share share) {
        new ShareAction(activity)
                .setPlatform(media)
                .withTitle(share.getTitle())
                .withText(share.getText())
                .withTargetUrl(share.getUrl())
                .withMedia(new UMImage(context, share.getImg()))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        MyToast.showOk(context, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        MyToast.show(context, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        MyToast.show(context, "分享取消");
                    }
                })
                .share();
    }
}
