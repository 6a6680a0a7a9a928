// Stand-in for the Umeng socialize SDK's SinaSsoHandler: the Sina Weibo handler. No Weibo service is
// called.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
    }

    public SinaSsoHandler(Context context) {
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
