/*
 * One row of a video list. aid, thumb1, title, views and video_duration describe the video;
 * headimgurl and nickname describe its author. comment_count is a count and follow_status a
 * status. All nine fields are Strings with plain getters and setters, and none is validated.
 */
package com.galdafen.client.model;

/**
 * 视频列表实体
 */
public class VideoListBean {
    private String aid;
    private String thumb1;
    private String title;
    private String views;
    private String video_duration;
    private String headimgurl;
    private String nickname;
    /**
     * Held as text, so a caller that updates the count after posting must parse it and store it
     * back as a String.
     */
    private String comment_count;
    private String follow_status;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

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

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
