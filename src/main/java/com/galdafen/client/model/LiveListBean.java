/*
 * Four strings for one scheduled entry, with the date split across two fields.
 */
package com.galdafen.client.model;

/**
 * 直播预告实体
 */
public class LiveListBean {
    /**
     * live_date_md and live_date_hi are separate raw strings; combining them into one time value
     * is left to the caller, and either may be null on its own.
     */
    private String live_date_md;
    private String live_date_hi;
    private String title;
    private String master_name;

    public String getLive_date_md() {
        return live_date_md;
    }

    public void setLive_date_md(String live_date_md) {
        this.live_date_md = live_date_md;
    }

    public String getLive_date_hi() {
        return live_date_hi;
    }

    public void setLive_date_hi(String live_date_hi) {
        this.live_date_hi = live_date_hi;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }
}
