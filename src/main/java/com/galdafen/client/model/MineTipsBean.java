/*
 * Holds only two strings, nickname and tips_content, and no id, so two entries with equal text
 * cannot be told apart here.
 */
package com.galdafen.client.model;

/**
 * 我收藏的锦囊实体
 */
public class MineTipsBean {
    private String nickname;
    private String tips_content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }
}
