/*
 * Holds one article list entry: either a date group, with adddate and a child list of ReBean, or a
 * single article through the fields inherited from ReBean.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 文章列表实体：按日期分组（adddate + child）或单篇文章（字段见ReBean）
 */
public class RecommentListBean extends ReBean {
    private String adddate;
    /**
     * Null unless set; the getter hands back the stored list itself, not a copy.
     */
    private List<ReBean> child;

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public List<ReBean> getChild() {
        return child;
    }

    public void setChild(List<ReBean> child) {
        this.child = child;
    }
}
