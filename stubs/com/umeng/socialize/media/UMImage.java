// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), not served by a registry: an image to share, from a
// URL, a bitmap or a resource (the stand-in shares nothing, so it is not read).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
