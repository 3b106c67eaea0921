// Stand-in for the Alipay SDK (com.alipay.sdk), whose served package pays over the internet: every payment answers
// "not paid". pay() returns Alipay's usual result string, fields in this order, each value in braces:
//   resultStatus={6001};memo={用户中途取消};result={}   (an order string was given: the user cancelled)
//   resultStatus={4000};memo={订单支付失败};result={}   (the order string is empty)
// Fields are separated by ';', each is key={value}; result is empty because nothing was paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once; showLoading is not used (no UI). */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return result("4000", "订单支付失败");
        }
        return result("6001", "用户中途取消");
    }

    private static String result(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
