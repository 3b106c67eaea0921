/*
 * Contract for a touch-event consumer that reports gestures to an OnGestureListener.
 */
package com.gx.lyf.ui.view;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    void setOnGestureListener(OnGestureListener listener);

    boolean isScaling();

}
