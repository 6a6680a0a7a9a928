// Stand-in for the Umeng socialize SDK's SSO handler base: a platform's app credentials; adding it to
// the SDK makes the platform available on the share board.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        SocializeConfig.addHandler(this);
    }
}
