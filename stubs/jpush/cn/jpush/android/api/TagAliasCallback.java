// Stand-in for the JPush Android SDK's TagAliasCallback: the answer to a tag/alias request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
