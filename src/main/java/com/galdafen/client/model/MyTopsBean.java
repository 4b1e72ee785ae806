/*
 * Nine string fields: follow_status, headimgurl, nickname and six counters. Each starts null, has
 * a plain getter and setter, and is never parsed or checked, so callers receive exactly the text
 * that was set.
 */
package com.galdafen.client.model;

/**
 * 导师主页头部实体
 */
public class MyTopsBean {
    /**
     * follow_status is text rather than a boolean, and nothing here updates fans_nums when it
     * changes, so a toggle must adjust both fields.
     */
    private String follow_status;
    private String headimgurl;
    private String nickname;
    private String b_zan_nums;
    /**
     * The counters are strings, so incrementing means parsing: "7" becomes 7, adding one gives 8,
     * and "8" is then stored back.
     */
    private String student_num;
    private String fans_nums;
    private String follow_nums;
    /**
     * topic_issue_num and solution_num end in _num while fans_nums and follow_nums end in _nums;
     * keep these exact names when adding mappings.
     */
    private String topic_issue_num;
    private String solution_num;

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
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

    public String getB_zan_nums() {
        return b_zan_nums;
    }

    public void setB_zan_nums(String b_zan_nums) {
        this.b_zan_nums = b_zan_nums;
    }

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    public String getFans_nums() {
        return fans_nums;
    }

    public void setFans_nums(String fans_nums) {
        this.fans_nums = fans_nums;
    }

    public String getFollow_nums() {
        return follow_nums;
    }

    public void setFollow_nums(String follow_nums) {
        this.follow_nums = follow_nums;
    }

    public String getTopic_issue_num() {
        return topic_issue_num;
    }

    public void setTopic_issue_num(String topic_issue_num) {
        this.topic_issue_num = topic_issue_num;
    }

    public String getSolution_num() {
        return solution_num;
    }

    public void setSolution_num(String solution_num) {
        this.solution_num = solution_num;
    }
}
