// Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack: the result of an asynchronous chat call.
// Callbacks arrive on the chat worker thread, not the main thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
