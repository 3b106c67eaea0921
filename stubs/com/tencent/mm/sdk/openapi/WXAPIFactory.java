// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk), not served by a registry: no WeChat app is
// present, and every payment answers "cancelled, not paid" the way WeChat calls back: sendReq(PayReq) starts the
// app's <package>.wxapi.WXPayEntryActivity, whose handleIntent gives a PayResp with errCode -2.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }
}
