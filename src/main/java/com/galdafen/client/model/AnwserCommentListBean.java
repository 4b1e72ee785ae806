/*
 * Extends SolutionChildBean with two string fields and a list of AnwserCommentBean children, so
 * one instance carries a comment together with its nested replies.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 回答评论列表实体（评论字段见SolutionChildBean）
 */
public class AnwserCommentListBean extends SolutionChildBean {
    private String c_zan_nums;
    private String zan_status;
    /**
     * Null until set; the setter keeps the caller's list reference rather than copying it, so
     * later changes to that list show through the getter.
     */
    private List<AnwserCommentBean> child_data;

    public String getC_zan_nums() {
        return c_zan_nums;
    }

    public void setC_zan_nums(String c_zan_nums) {
        this.c_zan_nums = c_zan_nums;
    }

    public String getZan_status() {
        return zan_status;
    }

    public void setZan_status(String zan_status) {
        this.zan_status = zan_status;
    }

    public List<AnwserCommentBean> getChild_data() {
        return child_data;
    }

    public void setChild_data(List<AnwserCommentBean> child_data) {
        this.child_data = child_data;
    }
}
