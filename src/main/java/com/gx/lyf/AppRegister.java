/*
 * Broadcast receiver that, whenever it receives a broadcast, creates a WeChat SDK API handle and
 * registers the app id from LYF_API with it.
 */
package com.gx.lyf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gx.lyf.common.LYF_API;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(LYF_API.WEI_XIN_APP_ID);
	}
}
