package com.galdafen.client.model;

/**
 * 评论列表中的一条评论（评论人、内容、被回复人）
 */
public class Comment {

    public User mCommentator;
    public String mContent;
    /**
     * null for a plain reply to the top comment, not a reply to another user.
     */
    public User mReceiver;

    public Comment(User commentator, String content, User receiver) {
        this.mCommentator = commentator;
        this.mContent = content;
        this.mReceiver = receiver;
    }
}
