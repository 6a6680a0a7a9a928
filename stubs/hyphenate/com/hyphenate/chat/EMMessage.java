// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: a one-to-one text message.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private final String msgId;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime;
    private final Direct direct;
    private volatile Status status;
    private volatile boolean unread;
    private volatile EMCallBack statusCallback;

    private EMMessage(String msgId, String from, String to, EMMessageBody body, long msgTime, Direct direct,
                      Status status, boolean unread) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.direct = direct;
        this.status = status;
        this.unread = unread;
    }

    /** A text message from the logged-in user to username, ready for chatManager().sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), EMClient.getInstance().getCurrentUser(), username,
                new EMTextMessageBody(content), System.currentTimeMillis(), Direct.SEND, Status.CREATE, false);
    }

    static EMMessage createReceived(String msgId, String from, String to, String text, long time) {
        return new EMMessage(msgId, from, to, new EMTextMessageBody(text), time, Direct.RECEIVE,
                Status.SUCCESS, true);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other user of this message's conversation. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public Type getType() {
        // Every message reports TXT here, and Type holds only TXT, whereas Hyphenate's EMMessage
        // also has image, voice, video, location, file and command types.
        return Type.TXT;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    /**
     * This is package-private here, so only this package can change a message's status, whereas
     * the Hyphenate SDK makes setStatus public.
     */
    void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Hears the outcome of sendMessage (on the chat worker thread). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
