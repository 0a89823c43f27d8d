// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize.bean;

/** 分享或登录的平台。 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
