/*
 * Groups one topic's summary values with the list of its issue rows in issue_data, each row a
 * TopicListBean, and only stores and returns them.
 */
package com.galdafen.client.model;

import java.util.List;

public class TopicDetailsBean {
    private String   topic_name;
    private String   topic_icon;
    private String   issue_num;
    private String   solution_num;
    private String   follow_num;
    /**
     * topic_follow_status is a String, so checks on it compare text rather than test a flag.
     */
    private String   topic_follow_status;
    /**
     * The getter hands back the same list object it was given, not a copy, and returns null until
     * setIssue_data runs. Each TopicListBean in the list reports item type 0 until its own
     * setItemType is called.
     */
    private List<TopicListBean>     issue_data;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_icon() {
        return topic_icon;
    }

    public void setTopic_icon(String topic_icon) {
        this.topic_icon = topic_icon;
    }

    public String getIssue_num() {
        return issue_num;
    }

    public void setIssue_num(String issue_num) {
        this.issue_num = issue_num;
    }

    public String getSolution_num() {
        return solution_num;
    }

    public void setSolution_num(String solution_num) {
        this.solution_num = solution_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getTopic_follow_status() {
        return topic_follow_status;
    }

    public void setTopic_follow_status(String topic_follow_status) {
        this.topic_follow_status = topic_follow_status;
    }

    public List<TopicListBean> getIssue_data() {
        return issue_data;
    }

    public void setIssue_data(List<TopicListBean> issue_data) {
        this.issue_data = issue_data;
    }
}
