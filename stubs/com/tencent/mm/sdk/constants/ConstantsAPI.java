// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk), not served by a registry: request/response types.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
