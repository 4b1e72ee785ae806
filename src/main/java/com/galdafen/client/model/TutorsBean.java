/*
 * One tutor linked to a course: uid, headimgurl, nickname and a txt string, four String fields
 * with plain accessors that store and return values as given.
 */
package com.galdafen.client.model;

/**
 * 课程导师实体
 */
public class TutorsBean {
    private String uid;
    private String headimgurl;
    private String nickname;
    private String txt;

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

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
