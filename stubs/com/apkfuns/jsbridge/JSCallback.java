// Replacement of JsBridge 1.x (com.apkfuns.jsbridge), not served by a registry: calls a function the
// page passed to a bridge method.
package com.apkfuns.jsbridge;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSCallback {
    private final WebView mWebView;
    private final String mId;

    /** id is null when the page passed no function; apply() then does nothing. */
    JSCallback(WebView webView, String id) {
        mWebView = webView;
        mId = id;
    }

    /** Calls the page function with the given arguments (strings, numbers, booleans, JSON). */
    public void apply(Object... args) {
        if (mWebView == null || mId == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg == null ? JSONObject.NULL : arg);
        }
        final String url = "javascript:" + JSBridge.getConfig().getProtocol() + ".__callback("
                + JSONObject.quote(mId) + "," + array + ")";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }
}
