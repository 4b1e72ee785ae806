/*
 * Adds two string fields, bc_uid and bc_nickname, on top of SolutionChildBean; both start null and
 * are stored exactly as passed, with no checks.
 */
package com.galdafen.client.model;

/**
 * 回答评论下的回复实体（回复者字段见SolutionChildBean）
 */
public class AnwserCommentBean extends SolutionChildBean {
    private String bc_uid;
    private String bc_nickname;

    public String getBc_uid() {
        return bc_uid;
    }

    public void setBc_uid(String bc_uid) {
        this.bc_uid = bc_uid;
    }

    public String getBc_nickname() {
        return bc_nickname;
    }

    public void setBc_nickname(String bc_nickname) {
        this.bc_nickname = bc_nickname;
    }
}
