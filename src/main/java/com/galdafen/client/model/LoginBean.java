/*
 * Twelve string fields covering ids, two token fields, profile text and account counters. None is
 * validated, converted or defaulted, so any field that is never set stays null. Values are stored
 * exactly as given, and nothing in the class ties one field to another.
 */
package com.galdafen.client.model;

/**
 * 登录/注册返回实体
 */
public class LoginBean {
    private String uid;
    /**
     * access_token and im_token are separate strings; setting one never changes the other.
     */
    private String access_token;
    private String realname;
    private String nickname;
    private String user_type;
    private String headimgurl;
    /**
     * points and vip_days are numeric-looking text; parse them before doing arithmetic, so "30"
     * must become 30 before a day can be subtracted.
     */
    private String points;
    private String im_token;
    private String im_kf;
    private String vip_type;
    private String vip_days;
    /**
     * limit_vesion is kept under this exact spelling, and its getter and setter use the same
     * spelling; renaming it would break any mapping that matches field names.
     */
    private String limit_vesion;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getIm_kf() {
        return im_kf;
    }

    public void setIm_kf(String im_kf) {
        this.im_kf = im_kf;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_days() {
        return vip_days;
    }

    public void setVip_days(String vip_days) {
        this.vip_days = vip_days;
    }

    public String getLimit_vesion() {
        return limit_vesion;
    }

    public void setLimit_vesion(String limit_vesion) {
        this.limit_vesion = limit_vesion;
    }
}
