// Stand-in for the Umeng socialize SDK's SocializeEntity: what a share post carried, handed to
// SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;
    private final String shareContent;
    private final String targetUrl;

    public SocializeEntity(String descriptor, String shareContent, String targetUrl) {
        this.descriptor = descriptor;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
