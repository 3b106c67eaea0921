// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry: draws a view into a bitmap.
package org.kymjs.kjframe.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtils {

    /** A bitmap of the view's current size holding what the view draws now. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
