/*
 * Receives drag distances, scale factor with its focus point, and fling start position with
 * velocities.
 */
package com.gx.lyf.ui.view;

public interface OnGestureListener {

    // 滑动
    void onDrag(float distanceX, float distanceY);

    // 放缩
    void onScale(float scaleFactor, float focusX, float focusY);

    // 滑动
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
