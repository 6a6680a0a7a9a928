// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient. Relays through the backend stand-in:
// form-encoded POSTs to http://localhost:3116/chat/{login,send,poll}, JSON answers {"Code":0,...}.
// Chat state (conversations, messages) lives in memory for the running app.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    static final String TAG = "EMClient";
    private static final String RELAY = "http://localhost:3116/chat/";

    /** onError codes of this stand-in. */
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_NOT_LOGIN = 201;
    public static final int ERROR_AUTHENTICATION = 202;
    public static final int ERROR_SERVER = 300;

    private static final EMClient instance = new EMClient();

    // One worker thread runs login, send and poll calls in order.
    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "em-chat");
            t.setDaemon(true);
            return t;
        }
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Asks the backend whether it knows the user. On success the user's conversations start
     * receiving messages (one poll now, then periodically until logout).
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject res;
                try {
                    res = post("login", "UserID", userName, "Password", password);
                } catch (Exception e) {
                    Log.w(TAG, "login failed", e);
                    callback.onError(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    return;
                }
                if (res.optInt("Code", -1) != 0) {
                    callback.onError(ERROR_AUTHENTICATION, "unknown user or wrong password");
                    return;
                }
                currentUser = userName;
                chatManager.onLogin(userName);
                callback.onSuccess();
            }
        });
    }

    /** Stops receiving messages. unbindToken concerns push tokens, which this stand-in has none of. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                chatManager.onLogout();
                currentUser = null;
                currentUserNick = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Nick shown for the current user; kept for this session. */
    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return currentUser != null;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    /** Form-encoded POST to the relay; keyValues alternate name, value. Runs on the worker thread. */
    static JSONObject post(String op, String... keyValues) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(RELAY + op).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from chat/" + op);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
