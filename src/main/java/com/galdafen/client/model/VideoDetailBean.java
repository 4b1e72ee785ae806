/*
 * Adds catid to the detail fields it inherits from NewsDetailBean.
 */
package com.galdafen.client.model;

/**
 * 视频详情实体（详情字段见NewsDetailBean）
 */
public class VideoDetailBean extends NewsDetailBean {
    private String catid;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }
}
