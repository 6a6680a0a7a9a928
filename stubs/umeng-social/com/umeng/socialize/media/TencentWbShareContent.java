// Stand-in for the Umeng socialize SDK's TencentWbShareContent: share content for Tencent Weibo.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {
    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.TENCENT;
    }
}
