/*
 * Value object carrying one unread-message count, set only by its constructor and read-only
 * afterwards.
 */
package com.ralmevio.fitness.Event;

public class ReceiveNewMessageEvent {
    private int unReadMessage;

    public ReceiveNewMessageEvent(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }
}
