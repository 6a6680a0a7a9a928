/*
 * One-to-one text chat over the chat SDK's conversation for the "userId" extra. initView reads the
 * extras and wires the list and the send button. initData titles the screen, rejects any chat type
 * other than single, and gets or creates the conversation. onResume registers a message listener
 * and onPause removes it, so incoming messages update the list only while the screen is in front.
 * Every update (resume, incoming message, send, send callbacks) goes through refresh. On the UI
 * thread, refresh marks the conversation read, copies its messages into mMessages and scrolls to
 * the last one. MessageAdapter then draws each message as a left or right row.
 */
package com.ralmevio.fitness.ui.act;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.library.base.BaseAct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 私聊: one-to-one text chat with "userId" over the Hyphenate chat manager. TO_USER_ID (the other
 * user's name) and TO_USER_IMG / FROM_USER_NAME and FROM_USER_IMG label the two sides.
 */
public class ChatActivity extends BaseAct {

    /**
     * Conversation id of the other user; incoming messages are matched against it and outgoing
     * ones are addressed to it.
     */
    private String toChatUsername;
    /**
     * When null, the title falls back to toChatUsername and incoming rows show an empty name.
     */
    private String toUserName;
    private String toUserImg;
    /**
     * Both image values are appended to URLs.GET_USER_HEAD, so a null value gives the base URL
     * followed by the text "null".
     */
    private String fromUserName;
    private String fromUserImg;

    private ListView mListView;
    private EditText mInput;
    private EMConversation conversation;
    /**
     * The adapter's data; only refresh rewrites it, on the UI thread.
     */
    private final List<EMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    private final EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // One refresh reloads the whole conversation, so the loop stops at the first
                // message for this chat; batches for other conversations are ignored.
                if (toChatUsername.equals(message.conversationId())) {
                    refresh();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_chat;
    }

    @Override
    public void initView() {
        toChatUsername = getIntent().getStringExtra("userId");
        toUserName = getIntent().getStringExtra("TO_USER_ID");
        toUserImg = getIntent().getStringExtra("TO_USER_IMG");
        fromUserName = getIntent().getStringExtra("FROM_USER_NAME");
        fromUserImg = getIntent().getStringExtra("FROM_USER_IMG");
        mListView = (ListView) findViewById(R.id.act_chat_list);
        mInput = (EditText) findViewById(R.id.act_chat_input);
        findViewById(R.id.act_chat_send).setOnClickListener(this);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mTitle.setText(toUserName != null ? toUserName : toChatUsername);
        // the stand-in holds one-to-one chats only
        int chatType = getIntent().getIntExtra(Constants.EXTRA_CHAT_TYPE, Constants.CHATTYPE_SINGLE);
        // For any other type the screen closes before a conversation exists, so conversation stays
        // null and refresh shows nothing.
        if (chatType != Constants.CHATTYPE_SINGLE) {
            App.showToast("暂不支持群聊");
            finish();
            return;
        }
        // The final true creates the conversation when none exists yet, so a first chat starts
        // empty rather than null.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so the listener is registered only while the
        // screen is visible; this refresh also picks up messages that arrived while it was paused.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /** Reloads the conversation on the main thread and marks it read. */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // conversation is null before initData and after a rejected chat type; in both
                // cases nothing is shown.
                if (conversation == null || mListView == null) {
                    return;
                }
                conversation.markAllMessagesAsRead();
                mMessages.clear();
                mMessages.addAll(conversation.getAllMessages());
                mAdapter.notifyDataSetChanged();
                // The newest message is last, so this scrolls to the bottom.
                mListView.setSelection(mAdapter.getCount() - 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_chat_send) {
            // The text is trimmed, so blank or whitespace-only input sends nothing.
            String text = mInput.getText().toString().trim();
            if (text.length() == 0) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
            // refresh and the toast both go through runOnUiThread, so these callbacks may arrive
            // on any thread.
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    refresh();
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            App.showToast("发送失败");
                        }
                    });
                    // Redraws the list so the adapter can add the failed mark to the row.
                    refresh();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            // The refresh below runs before either callback and shows the list as it is at send
            // time; the callbacks refresh again once the status is known.
            EMClient.getInstance().chatManager().sendMessage(message);
            mInput.setText("");
            refresh();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Two-digit month and day, then 24-hour time, with no year. It is used only from getView
         * on the UI thread.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every view field below is set for both directions, so a
            // reused row never keeps the other side's look.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_msg, parent, false);
            }
            EMMessage message = mMessages.get(position);
            // SEND means the current user wrote the message; this one flag picks gravity,
            // background, name, failure mark and avatar.
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            LinearLayout row = (LinearLayout) convertView.findViewById(R.id.item_chat_row);
            ImageView head = (ImageView) convertView.findViewById(R.id.item_chat_head);
            TextView name = (TextView) convertView.findViewById(R.id.item_chat_name);
            TextView content = (TextView) convertView.findViewById(R.id.item_chat_content);
            TextView date = (TextView) convertView.findViewById(R.id.item_chat_date);
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            content.setBackgroundColor(mine ? 0xFFB8E0FF : 0xFFFFFFFF);
            String who = mine ? fromUserName : toUserName;
            name.setText(who != null ? who : "");
            content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            String time = format.format(new Date(message.getMsgTime()));
            // Only the current user's own failed messages get the failure suffix after the time.
            date.setText(mine && message.status() == EMMessage.Status.FAIL ? time + " 发送失败" : time);
            // Loads the matching side's image path after GET_USER_HEAD, cropped to a circle, with
            // a placeholder shown while it loads.
            Glide.with(ChatActivity.this).load(URLs.GET_USER_HEAD + (mine ? fromUserImg : toUserImg))
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop().transform(new GlideCircleTransform(ChatActivity.this)).into(head);
            return convertView;
        }
    }
}
