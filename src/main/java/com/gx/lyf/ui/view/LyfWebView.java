/*
 * Sets up a WebView with JavaScript and DOM storage and a WebChromeClient that serves two
 * callbacks: prompt() text goes first to JSBridge.callJava, and page titles go to the
 * ReceivedTitle listener. setActivity and setReceivedTitle only store what those callbacks read
 * later, so a prompt or title that arrives before they are set sees null.
 */
package com.gx.lyf.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.apkfuns.jsbridge.JSBridge;

/**
 * Web view for the app's pages: JavaScript and DOM storage on, page titles reported through
 * ReceivedTitle, and prompt() messages from the page script run through JSBridge with the
 * activity set by setActivity as the host.
 */
public class LyfWebView extends WebView {

    private Activity mActivity;
    private ReceivedTitle mReceivedTitle;

    public interface ReceivedTitle {
        void getTitle(String title);
    }

    public LyfWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                // When callJava returns null the prompt falls back to the default WebChromeClient
                // handling.
                String answer = JSBridge.callJava(view, mActivity, message);
                if (answer == null) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                // Confirming with the answer returns that string to the page's prompt() call, and
                // returning true tells the WebView the prompt was handled.
                result.confirm(answer);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mReceivedTitle != null) {
                    mReceivedTitle.getTitle(title);
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setReceivedTitle(ReceivedTitle receivedTitle) {
        mReceivedTitle = receivedTitle;
    }
}
