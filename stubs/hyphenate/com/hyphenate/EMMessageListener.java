// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageListener. Only onMessageReceived is fired
// by this stand-in (from the chat worker thread); the backend relay carries no cmd messages or acks.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
