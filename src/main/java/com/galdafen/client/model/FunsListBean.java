/*
 * Six string fields for one user entry; all start null, and each setter stores its value
 * unchanged.
 */
package com.galdafen.client.model;

/**
 * 粉丝列表实体
 */
public class FunsListBean {
    /**
     * uid is held as a string like every other field, so ids must be compared with equals, not ==.
     */
    private String uid;
    private String headimgurl;
    private String nickname;
    private String fans_nums;
    private String user_type;
    /**
     * follow_status and fans_nums are independent strings; changing one does not update the other,
     * so callers must keep them consistent.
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

    public String getFans_nums() {
        return fans_nums;
    }

    public void setFans_nums(String fans_nums) {
        this.fans_nums = fans_nums;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
