// Stand-in for the Umeng update SDK's UmengUpdateListener.
package com.umeng.update;

public interface UmengUpdateListener {
    /** updateStatus is one of UpdateStatus. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
