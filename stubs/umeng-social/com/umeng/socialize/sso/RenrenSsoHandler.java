// Stand-in for the Umeng socialize SDK's RenrenSsoHandler: the Renren handler. No Renren service is called, so the
// credentials are not used.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenSsoHandler extends UMSsoHandler {
    public RenrenSsoHandler(Context context, String appId, String apiKey, String secretKey) {
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.RENREN;
    }
}
