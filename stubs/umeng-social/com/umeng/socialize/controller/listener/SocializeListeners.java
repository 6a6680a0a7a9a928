// Stand-in for the Umeng socialize SDK's SocializeListeners: share-post, authorisation and user-info
// callbacks. All are called on the main thread.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** code 200 means the post went out. */
        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        /** value holds "uid", the user's ID on that platform. */
        void onComplete(Bundle value, SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with info keys "uid" and "screen_name". */
        void onComplete(int status, Map<String, Object> info);
    }
}
