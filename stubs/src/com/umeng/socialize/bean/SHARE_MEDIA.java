/*
 * Stands in for Umeng U-Share's com.umeng.socialize.bean.SHARE_MEDIA: the share targets. MORE is
 * the system share sheet, which is where the stand-in ShareAction sends every share.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, MORE
}
