/*
 * Exposes a JavaScript bridge module whose static methods each forward a page's request to the
 * given WebPageActivity. Methods that report back (openPics, share, openGoods, openContacts,
 * setTitleBarColor) wrap the page's JSCallback in a WebPageActivity.JsRun, so the activity decides
 * when and with what string the page is answered. The remaining methods call the activity directly
 * and never use the callback; openWin also passes its options through, while the others ignore
 * options as well.
 */
package com.gx.lyf.ui.module;

import android.util.Log;

import com.apkfuns.jsbridge.JSCallback;
import com.apkfuns.jsbridge.JsModule;
import com.gx.lyf.ui.activity.WebPageActivity;

public class NativeModule implements JsModule {
    @Override
    public String getModuleName() {
        // JavaScript uses this name to reach the methods below, so changing it breaks every page
        // call into this module.
        return "native";
    }

    public static void openPics(final WebPageActivity activity, String options, final JSCallback callback){
        // The options string goes to the activity unchanged, and whatever result string the
        // activity later passes to run is applied to the page's callback as is.
        activity.openPics(options, new WebPageActivity.JsRun() {
            @Override
            public void run(String result) {
                callback.apply(result);
            }
        });
    }

    public static void share(final WebPageActivity activity, String options, final JSCallback callback){
        activity.share(options, new WebPageActivity.JsRun() {
            @Override
            public void run(String result) {
                callback.apply(result);
            }
        });
    }
    public static void showLoad(final WebPageActivity activity, String options, final JSCallback callback){
       activity.showLoad();
    }
    public static void hideLoad(final WebPageActivity activity, String options, final JSCallback callback){
        activity.hideLoad();
    }
    public static void openGoods(final WebPageActivity activity, String options, final JSCallback callback){
        activity.openGoods(options, new WebPageActivity.JsRun() {
            @Override
            public void run(String result) {
                callback.apply(result);
            }
        });
    }
    public static void closeWin(final WebPageActivity activity, String options, final JSCallback callback){
        activity.closeWin();
    }
    public static void openWin(final WebPageActivity activity, String options, final JSCallback callback){
        activity.openWin(options);
    }
    public static void openContacts(final WebPageActivity activity, String options, final JSCallback callback){
        activity.openContacts(options, new WebPageActivity.JsRun() {
            @Override
            public void run(String result) {
                callback.apply(result);
                // Logging happens only after the callback has been applied, so these lines confirm
                // the page was answered.
                Log.d("JS", "openContacts run:  " + result);
                Log.d("JS", "openContacts run:  JS回调");
            }
        });
    }
    public static void saveImageToGallery(final WebPageActivity activity, String options, final JSCallback callback){
        activity.saveImageToGallery();
    }

    /**
     * Unlike the other methods, this takes four separate colour components instead of an options
     * string and forwards them in alpha, red, green, blue order.
     */
    public static void setTitleBarColor(final WebPageActivity activity, int alpha, int red, int green, int blue, final JSCallback callback){
        activity.setTitleBarColor(alpha,red,green,blue, new WebPageActivity.JsRun() {
            @Override
            public void run(String result) {
                callback.apply(result);
            }
        });
    }

    public static void openLogin(final WebPageActivity activity, String options, final JSCallback callback){
        activity.openLogin();
    }
}
