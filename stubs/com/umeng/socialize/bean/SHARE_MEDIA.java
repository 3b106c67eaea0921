// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), not served by a registry: the share and sign-in
// platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, EMAIL
}
