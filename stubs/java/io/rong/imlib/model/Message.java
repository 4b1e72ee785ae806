/*
 * Plain stand-in for the RongCloud IM library (io.rong.imlib), which no registry serves: a text message kept in
 * memory by the in-process IM (io.rong.imkit.RongIM). Nothing is sent anywhere.
 */
package io.rong.imlib.model;

public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String content;
    private final long sentTime;

    public Message(Conversation.ConversationType conversationType, String targetId, String content, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The message text. */
    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
