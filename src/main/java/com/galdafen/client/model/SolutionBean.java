/*
 * One answer to a question: the author's headimg and nickname, addtime, content, the counters
 * zan_nums and comment_num, and zan_status. Every field is a String with a plain getter and
 * setter, and any field never set stays null.
 */
package com.galdafen.client.model;

/**
 * 问题的回答实体
 */
public class SolutionBean {
    private String id;
    private String headimg;
    private String nickname;
    private String addtime;
    private String content;
    /**
     * Counts are Strings, so code that changes a count has to parse it and write the new value
     * back as text.
     */
    private String zan_nums;
    private String comment_num;
    private String zan_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getZan_nums() {
        return zan_nums;
    }

    public void setZan_nums(String zan_nums) {
        this.zan_nums = zan_nums;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getZan_status() {
        return zan_status;
    }

    public void setZan_status(String zan_status) {
        this.zan_status = zan_status;
    }
}
