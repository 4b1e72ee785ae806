/*
 * Represents one top-level comment with its author fields, text, counters and a list of
 * CommentChildBean replies. Every field is a string except that list, and none is checked or
 * defaulted, so a newly built instance returns null from every getter.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 评论列表实体
 */
public class CommentBean {
    private String cid;
    private String uid;
    private String nickname;
    private String headimgurl;
    private String addtime;
    private String contents;
    /**
     * zans and zan_status stay text, so a count such as "3" must be parsed before it can be
     * increased and then stored back as a string.
     */
    private String zans;
    private String zan_status;
    /**
     * Null, not empty, until set; the setter stores the given list itself, so callers iterating it
     * should check for null first.
     */
    private List<CommentChildBean> child_data;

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

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public String getZan_status() {
        return zan_status;
    }

    public void setZan_status(String zan_status) {
        this.zan_status = zan_status;
    }

    public List<CommentChildBean> getChild_data() {
        return child_data;
    }

    public void setChild_data(List<CommentChildBean> child_data) {
        this.child_data = child_data;
    }
}
