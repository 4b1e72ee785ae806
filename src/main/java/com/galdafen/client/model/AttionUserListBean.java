/*
 * Holds five strings and has no identifier field; every getter returns null until its setter runs,
 * and no value is checked or converted.
 */
package com.galdafen.client.model;

/**
 * 关注的用户实体
 */
public class AttionUserListBean {
    private String headimgurl;
    private String nickname;
    private String user_type;
    /**
     * Counts arrive as text, so callers must parse follow_nums and solution_nums themselves; a
     * value such as "12" stays the string "12" here.
     */
    private String follow_nums;
    private String solution_nums;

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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getFollow_nums() {
        return follow_nums;
    }

    public void setFollow_nums(String follow_nums) {
        this.follow_nums = follow_nums;
    }

    public String getSolution_nums() {
        return solution_nums;
    }

    public void setSolution_nums(String solution_nums) {
        this.solution_nums = solution_nums;
    }
}
