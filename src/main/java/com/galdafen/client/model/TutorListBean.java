/*
 * One row of a tutor list: uid, headimgurl and nickname identify the tutor, follow_num and
 * solution_num are counts kept as text, and follow_status is a status. Six String fields, each
 * with a plain getter and setter.
 */
package com.galdafen.client.model;

/**
 * 导师列表实体
 */
public class TutorListBean {
    private String uid;
    private String headimgurl;
    private String nickname;
    private String follow_num;
    private String solution_num;
    /**
     * Stored as text, and null until set.
     */
    private String follow_status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getSolution_num() {
        return solution_num;
    }

    public void setSolution_num(String solution_num) {
        this.solution_num = solution_num;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
