package com.gx.lyf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of the goods detail page, the lower page of DragLayout. DragLayout takes a downward
 * drag once this view can no longer scroll up.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
