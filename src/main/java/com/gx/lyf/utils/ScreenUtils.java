/*
 * Screen helpers: the display width in pixels, and a screenshot of an activity's window cut below
 * the status bar.
 */
package com.gx.lyf.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws the activity's window into a bitmap and cuts off the status bar at the top.
     */
    public static Bitmap captureWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap full = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int top = frame.top;
        // With no status bar, or a top not inside the bitmap, the full capture is returned
        // uncropped.
        if (top <= 0 || top >= full.getHeight()) {
            return full;
        }
        Bitmap bitmap = Bitmap.createBitmap(full, 0, top, full.getWidth(), full.getHeight() - top);
        // The crop is a new bitmap, so the full one is recycled to free its memory.
        full.recycle();
        return bitmap;
    }
}
