/*
 * One video search result with title, views, zans, thumb1 and video_duration, all held as Strings.
 * VideoChildBean extends this class, so episode entries carry the same five fields and accessors.
 */
package com.galdafen.client.model;

/**
 * 搜索视频结果实体
 */
public class SearcherVideoListBean {
    private String title;
    private String views;
    private String zans;
    private String thumb1;
    /**
     * Kept as text; nothing here converts the duration to a number.
     */
    private String video_duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }
}
