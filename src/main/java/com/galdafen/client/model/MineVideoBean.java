/*
 * Five string fields, each null until set and stored unchanged.
 */
package com.galdafen.client.model;

/**
 * 我收藏的视频/资讯实体
 */
public class MineVideoBean {
    /**
     * This class has only thumb1, while ReBean has three thumbnail fields, so a mapping that fills
     * thumb2 or thumb3 has nowhere to put them here.
     */
    private String thumb1;
    private String title;
    private String views;
    private String nickname;
    /**
     * views and zans are counts kept as text; parse them before comparing.
     */
    private String zans;

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }
}
