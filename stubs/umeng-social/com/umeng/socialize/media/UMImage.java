// Stand-in for the Umeng socialize SDK's UMImage: the picture of a share, from a URL or a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public String getImageUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }
}
