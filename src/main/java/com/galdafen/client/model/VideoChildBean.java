/*
 * One episode entry: the SearcherVideoListBean fields plus aid and an in-memory selection flag.
 */
package com.galdafen.client.model;

/**
 * 视频选集实体（视频字段见SearcherVideoListBean）
 */
public class VideoChildBean extends SearcherVideoListBean {
    private String aid;
    /**
     * Starts false for every new instance and changes only through setSelected.
     */
    private boolean isSelected = false;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
