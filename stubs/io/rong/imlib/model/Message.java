// Stand-in for the RongCloud IM library (io.rong.imlib), not served by a registry: one text message kept by the
// in-process RongIMClient.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final String content;
    private final long sentTime;
    private final UserInfo userInfo;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   String senderUserId, MessageDirection messageDirection, String content, long sentTime,
                   UserInfo userInfo) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.content = content;
        this.sentTime = sentTime;
        this.userInfo = userInfo;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other side of the conversation as seen by its owner: a user id or a discussion id. */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    /** The text of the message. */
    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** The sender's info attached when sending (see RongIM.setMessageAttachedUserInfo), or null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
