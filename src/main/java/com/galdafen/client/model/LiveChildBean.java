/*
 * Five string fields for one live entry; nothing is parsed, checked or defaulted, so every getter
 * returns null until its setter runs.
 */
package com.galdafen.client.model;

/**
 * 直播列表实体
 */
public class LiveChildBean {
    private String title;
    private String live_platform_icon;
    private String live_platform_desc;
    /**
     * live_link is stored as plain text, not as a URI object, so malformed values pass through
     * untouched.
     */
    private String live_link;
    /**
     * views is a count kept as text; parse it before comparing sizes, because the string "9" sorts
     * after "10".
     */
    private String views;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLive_platform_icon() {
        return live_platform_icon;
    }

    public void setLive_platform_icon(String live_platform_icon) {
        this.live_platform_icon = live_platform_icon;
    }

    public String getLive_platform_desc() {
        return live_platform_desc;
    }

    public void setLive_platform_desc(String live_platform_desc) {
        this.live_platform_desc = live_platform_desc;
    }

    public String getLive_link() {
        return live_link;
    }

    public void setLive_link(String live_link) {
        this.live_link = live_link;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
