// Stand-in for the Umeng share/sign-in SDK, which can't be had: the platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    QZONE
}
