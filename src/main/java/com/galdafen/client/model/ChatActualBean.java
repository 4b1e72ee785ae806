/*
 * Seven string fields for one list entry, each null until its setter is called; the class does no
 * parsing or validation.
 */
package com.galdafen.client.model;

/**
 * 聊天实战/展示案例列表实体
 */
public class ChatActualBean {
    private String content_id;
    private String thumb;
    private String title;
    private String nickname;
    /**
     * views and add_date are text, not numbers or dates, so sorting or counting requires the
     * caller to parse them first.
     */
    private String views;
    private String add_date;
    /**
     * is_limit is also a plain string rather than a boolean; compare it with equals against the
     * expected text, not by reference.
     */
    private String is_limit;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }
}
