package com.galdafen.client.model;

/**
 * 回答评论下的回复实体
 */
public class AnwserCommentBean {
    private String c_uid;
    private String nickname;
    private String c_content;
    private String bc_uid;
    private String bc_nickname;

    public String getC_uid() {
        return c_uid;
    }

    public void setC_uid(String c_uid) {
        this.c_uid = c_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getBc_uid() {
        return bc_uid;
    }

    public void setBc_uid(String bc_uid) {
        this.bc_uid = bc_uid;
    }

    public String getBc_nickname() {
        return bc_nickname;
    }

    public void setBc_nickname(String bc_nickname) {
        this.bc_nickname = bc_nickname;
    }
}
