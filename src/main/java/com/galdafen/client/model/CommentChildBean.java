/*
 * Holds one reply with its own cid, uid, nickname and contents, plus a separate b_uid and
 * b_nickname pair. All six fields are strings that start null.
 */
package com.galdafen.client.model;

/**
 * 评论下的回复实体
 */
public class CommentChildBean {
    private String cid;
    private String uid;
    private String nickname;
    private String contents;
    /**
     * b_uid and b_nickname are independent fields; setting one never fills the other, so a reply
     * can carry an id without a nickname, or the reverse.
     */
    private String b_uid;
    private String b_nickname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getB_uid() {
        return b_uid;
    }

    public void setB_uid(String b_uid) {
        this.b_uid = b_uid;
    }

    public String getB_nickname() {
        return b_nickname;
    }

    public void setB_nickname(String b_nickname) {
        this.b_nickname = b_nickname;
    }
}
