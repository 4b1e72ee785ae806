/*
 * Detail of one question: title, topic_content, follow_status, zan_status, share_url, views and
 * replay_num as Strings, plus a list of image strings. The setters store values as given and the
 * getters return them unchanged.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 问题详情实体
 */
public class TopicDetailBean {
    private String title;
    private String topic_content;
    private String follow_status;
    private String zan_status;
    private String share_url;
    private String views;
    private String replay_num;
    /**
     * The only List field. getImages returns the stored list itself, so a change made to the
     * returned list also shows in this bean, and the result is null when setImages was never
     * called.
     */
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public String getZan_status() {
        return zan_status;
    }

    public void setZan_status(String zan_status) {
        this.zan_status = zan_status;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(String replay_num) {
        this.replay_num = replay_num;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
