/*
 * Process-wide singleton that tracks which chat user this device is logged in as and fetches that
 * user's chat profile. init must run before the other methods: it stores the context, restores the
 * saved name from preferences and creates the UserProfileManager. setCurrentUserName and logout
 * write the name back. The nested UserProfileManager sends a user-info request on the main thread.
 * On success it passes the nick to App and to the chat SDK, and stores nick and avatar in the
 * local contact table through HuanxingDBManager; getCurrentUserInfo reads them back from there.
 */
package com.ralmevio.fitness.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.ResUser;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.SPUtils;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * 环信帮助类: the chat user of this device and the current user's chat profile.
 */
public class HuanxingHelper {
    // Same key as App.PREF_USERNAME.
    private static final String PREF_USERNAME = "username";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one instance.
     */
    private static HuanxingHelper instance;

    private Context appContext;
    private String username;
    private UserProfileManager userProfileManager;

    private HuanxingHelper() {
    }

    public synchronized static HuanxingHelper getInstance() {
        if (instance == null) {
            instance = new HuanxingHelper();
        }
        return instance;
    }

    /**
     * Called once from App.onCreate: restores the last chat user.
     */
    public void init(Context context) {
        appContext = context;
        // With nothing saved yet this is "", not null.
        username = (String) SPUtils.get(appContext, PREF_USERNAME, "");
        userProfileManager = new UserProfileManager();
    }

    public void setCurrentUserName(String username) {
        // The field keeps null while the preference stores "". After logout, getCurrentUserName
        // returns null until the next init reloads "".
        this.username = username;
        SPUtils.put(appContext, PREF_USERNAME, username == null ? "" : username);
    }

    public String getCurrentUserName() {
        return username;
    }

    public boolean isLoggedIn() {
        // Asks the chat SDK rather than the saved name, so the two can disagree.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs out of chat and forgets the chat user.
     */
    public void logout(EMCallBack callback) {
        // The name is cleared before the SDK logout starts, so it stays cleared even if the
        // callback later reports an error.
        setCurrentUserName(null);
        EMClient.getInstance().logout(true, callback);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * The current user's chat nick and avatar, fetched from the user info and kept in `uers`.
     */
    public static class UserProfileManager {

        /**
         * Fetches the user's info; the nick becomes App.currentUserNick and the chat nick. May be
         * called from the chat thread, the request goes out from the main thread.
         */
        public void asyncGetCurrentUserInfo(final String userID) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("UserID", userID);
                    params.put("CountCurrentTraining", "false");
                    HttpUtils.post(URLs.GET_USER_INFO, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // An empty 200 body, a Code other than 0 or a missing Data all leave
                            // the previous nick and contact row unchanged.
                            if (statusCode == 200 && responseBody.length > 0) {
                                ResUser data = GsonUtils.fromJson(new String(responseBody), ResUser.class);
                                if (data != null && data.getCode() == 0 && data.getData() != null) {
                                    User user = data.getData();
                                    // A null UserName becomes "", so App.currentUserNick is never
                                    // null after a successful fetch. Only the chat SDK gets the
                                    // trimmed nick; App and the table keep it untrimmed.
                                    String nick = user.getUserName() == null ? "" : user.getUserName();
                                    App.currentUserNick = nick;
                                    EMClient.getInstance().updateCurrentUserNick(nick.trim());
                                    // Stored under the requested userID, which getCurrentUserInfo
                                    // finds only when it equals the current chat user name.
                                    HuanxingDBManager.getInstance().saveContact(userID, nick, user.getHeadPicture());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Failures are only logged, with no retry.
                            L.d("huanxing", "get user info failed " + statusCode);
                        }
                    });
                }
            });
        }

        public User getCurrentUserInfo() {
            // Returns null when no row matches the current name, and also after logout, when the
            // name is null.
            return HuanxingDBManager.getInstance().getContact(getInstance().getCurrentUserName());
        }
    }
}
