/*
 * Four independent string fields with no checks or defaults; each getter returns null until its
 * setter is called.
 */
package com.galdafen.client.model;

/**
 * 轮播图实体
 */
public class BannerBean {
    private String ad_file;
    /**
     * app_type and app_id are kept as raw strings, so any branching between them and ad_link
     * happens outside this class.
     */
    private String app_type;
    private String app_id;
    private String ad_link;

    public String getAd_file() {
        return ad_file;
    }

    public void setAd_file(String ad_file) {
        this.ad_file = ad_file;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }
}
