/*
 * Adds only a nickname string to the three fields inherited from QuizListBean.
 */
package com.galdafen.client.model;

/**
 * 关注的问题实体
 */
public class AttionQuestionBean extends QuizListBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
