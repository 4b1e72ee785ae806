/*
 * Holds the values of one news detail record as Strings, with a getter and setter per field and no
 * other logic, so every field stays null until a setter fills it and nothing is converted or
 * validated here.
 */
package com.galdafen.client.model;

/**
 * 新闻资讯详情实体
 *
 */
public class NewsDetailBean {
    /**
     * Counts such as views, zans, fans_num and comment_count are kept as text, so a caller must
     * parse them before doing arithmetic and must expect null or non-numeric values.
     */
    private String views;
    private String zans;
    private String  wechatid;
    /**
     * The status fields collect_status, follow_status and zan_status are Strings rather than
     * booleans, so checking one means comparing text with equals and allowing for null, not
     * testing a flag.
     */
    private String collect_status;
    private String follow_status;
    private String uid;
    private String nickname;
    private String headimgurl;
    private String zan_status;
    private String info_desc;
    private String adddate;
    private String fans_num;
    private String comment_count;
    private String title;
    /**
     * videos and thumb1 are each stored as one String exactly as given, with no splitting, parsing
     * or checking.
     */
    private String videos;
    private String thumb1;
    private String  share_url;

    /**
     * Accessor names follow the underscore field names exactly, as in getShare_url, so renaming a
     * field also renames the method that every caller uses.
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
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

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public String getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(String collect_status) {
        this.collect_status = collect_status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getZan_status() {
        return zan_status;
    }

    public void setZan_status(String zan_status) {
        this.zan_status = zan_status;
    }

    public String getInfo_desc() {
        return info_desc;
    }

    public void setInfo_desc(String info_desc) {
        this.info_desc = info_desc;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }
}
