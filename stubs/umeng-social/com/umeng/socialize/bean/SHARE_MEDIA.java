// Stand-in for the Umeng socialize SDK's SHARE_MEDIA: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    TENCENT("腾讯微博"),
    RENREN("人人网");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The platform's name as the share board shows it. */
    public String getShowWord() {
        return showWord;
    }
}
