// Stand-in for the UMeng share/login SDK (not served): no third-party client is available, so every authorisation fails.
package com.umeng.socialize.bean;

/** Third-party platforms. */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
