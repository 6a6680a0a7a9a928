// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager. The app chats one to one only and the
// backend relay keeps no groups, so there are never groups to load.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Nothing to load: the relay has no groups (see the class comment). */
    public void loadAllGroups() {
    }
}
