/*
 * Twelve string fields for one entry, including three separate thumbnail fields and several text
 * flags. Nothing is parsed or defaulted: every getter returns null until set, and the fields are
 * independent of each other.
 */
package com.galdafen.client.model;

/**
 * 文章实体
 */
public class ReBean {
    private String aid;
    /**
     * type and styles are raw strings, so any branching on their values happens outside this
     * class.
     */
    private String type;
    private String styles;
    private String title;
    /**
     * The three thumbnail fields are independent; thumb2 can be set while thumb1 is null, so a
     * caller counting images must check each one.
     */
    private String thumb1;
    private String thumb2;
    private String thumb3;
    private String nickname;
    private String views;
    private String zans;
    /**
     * istop and ishot are text flags, not booleans, so any test on them uses equals on strings.
     */
    private String istop;
    private String ishot;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public String getThumb2() {
        return thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }
}
