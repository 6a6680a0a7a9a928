// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager: one-to-one text chat relayed through
// the backend stand-in. Sent messages land in the sender's conversation at once; received ones are
// fetched by polling chat/poll (on login, every POLL_SECONDS while logged in, and on
// loadAllConversations). Listeners are called on the chat worker thread.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EMChatManager {
    private static final int POLL_SECONDS = 3;

    private final EMClient client;
    private final ConcurrentHashMap<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    // The user whose conversations are held; another user's login starts empty.
    private String owner;
    private ScheduledFuture<?> pollTask;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Fetches the messages waiting at the relay into the conversations (asynchronously). */
    public void loadAllConversations() {
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        });
    }

    /** The conversation with this user, or null if there is none yet. */
    public EMConversation getConversation(String username) {
        return username == null ? null : conversations.get(username);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        EMConversation conversation = getConversation(username);
        if (conversation == null && createIfNotExists && username != null) {
            conversation = new EMConversation(username);
            EMConversation old = conversations.putIfAbsent(username, conversation);
            if (old != null) {
                conversation = old;
            }
        }
        return conversation;
    }

    /** A copy: callers may delete conversations while iterating it. */
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /** Messages live only in their conversation, so deleting it drops them either way. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return username != null && conversations.remove(username) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Adds the message to the conversation with its receiver and relays it. The message's status
     * callback (setMessageStatusCallback) hears the outcome.
     */
    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).addMessage(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.getMessageStatusCallback();
                if (!client.isLoggedInBefore()) {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        callback.onError(EMClient.ERROR_NOT_LOGIN, "not logged in");
                    }
                    return;
                }
                try {
                    JSONObject res = EMClient.post("send", "From", message.getFrom(), "To", message.getTo(),
                            "MsgId", message.getMsgId(), "Type", message.getType().name(),
                            "Body", ((EMTextMessageBody) message.getBody()).getMessage(),
                            "Time", String.valueOf(message.getMsgTime()));
                    if (res.optInt("Code", -1) == 0) {
                        message.setStatus(EMMessage.Status.SUCCESS);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        message.setStatus(EMMessage.Status.FAIL);
                        if (callback != null) {
                            callback.onError(EMClient.ERROR_SERVER, "relay refused the message");
                        }
                    }
                } catch (Exception e) {
                    Log.w(EMClient.TAG, "send failed", e);
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        callback.onError(EMClient.ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }

    // Called on the worker thread after a successful login.
    synchronized void onLogin(String user) {
        if (!user.equals(owner)) {
            conversations.clear();
            owner = user;
        }
        if (pollTask != null) {
            pollTask.cancel(false);
        }
        pollTask = client.worker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, 0, POLL_SECONDS, TimeUnit.SECONDS);
    }

    synchronized void onLogout() {
        if (pollTask != null) {
            pollTask.cancel(false);
            pollTask = null;
        }
    }

    // Takes the messages queued for the current user and files them by sender.
    private void poll() {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        List<EMMessage> received = new ArrayList<>();
        try {
            JSONObject res = EMClient.post("poll", "UserID", user);
            JSONArray data = res.optJSONArray("Data");
            if (res.optInt("Code", -1) != 0 || data == null) {
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                EMMessage message = EMMessage.createReceived(item.optString("MsgId"), item.optString("From"),
                        item.optString("To"), item.optString("Body"), item.optLong("Time", System.currentTimeMillis()));
                if (getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true)
                        .addMessage(message)) {
                    received.add(message);
                }
            }
        } catch (Exception e) {
            Log.w(EMClient.TAG, "poll failed", e);
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }
}
