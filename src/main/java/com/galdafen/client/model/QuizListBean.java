/*
 * Three strings that AttionQuestionBean extends, so any field added here also appears in that
 * subclass.
 */
package com.galdafen.client.model;

/**
 * 提问列表实体
 */
public class QuizListBean {
    private String title;
    private String follow_num;
    /**
     * follow_num and replay_num are counts kept as text and stay null until set.
     */
    private String replay_num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(String replay_num) {
        this.replay_num = replay_num;
    }
}
