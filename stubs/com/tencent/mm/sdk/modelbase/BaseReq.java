// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk), not served by a registry: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Echoed in the response. */
    public String transaction;

    public abstract int getType();

    /** Whether the request has what WeChat needs; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
