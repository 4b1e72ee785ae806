/*
 * One comment under a topic: the author's uid, headimg and nickname, comment_num, addtime and
 * content, plus member_follow_status. All seven fields are Strings with plain getters and setters,
 * and none is checked or defaulted.
 */
package com.galdafen.client.model;

/**
 * 话题评论实体
 */
public class TopicCommentBean {
    private String uid;
    private String headimg;
    private String nickname;
    private String comment_num;
    private String addtime;
    private String content;
    /**
     * A status kept as text; nothing in this class compares it or turns it into a boolean.
     */
    private String member_follow_status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMember_follow_status() {
        return member_follow_status;
    }

    public void setMember_follow_status(String member_follow_status) {
        this.member_follow_status = member_follow_status;
    }
}
