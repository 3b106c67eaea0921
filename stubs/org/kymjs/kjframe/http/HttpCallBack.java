// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry:
// the result of a request, delivered on the main thread: onSuccess or onFailure, then onFinish.
package org.kymjs.kjframe.http;

public class HttpCallBack {

    /** The response body of a 2xx answer, decoded as UTF-8. */
    public void onSuccess(String t) {
    }

    /** errorNo is the HTTP status, or -1 when the request could not be made. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
