/*
 * Holds fourteen String values, each with a getter and setter and no behaviour of its own, so the
 * code that builds an instance sets the fields one by one and readers get them back unchanged.
 */
package com.galdafen.client.model;

/**
 * 轮播实体类
 *
 */
public class TipsRoundRecBean {
    /**
     * collect_status is text, not a boolean, so any on or off check has to compare strings with
     * equals and allow for null.
     */
    private  String    collect_status;
    /**
     * collections and views are counts in String form, so they need parsing before comparison;
     * compared as text, "9" sorts after "10".
     */
    private  String     collections;
    private  String     views;
    private  String     cate_id;
    private  String     tips_id;
    private  String     author_id;
    private  String     cate_name;
    private  String    cate_subhead;
    /**
     * cate_read_num, cate_total_num and cate_last_num are separate Strings, and nothing here
     * derives one from another, so updating one leaves the others unchanged.
     */
    private  String    cate_read_num;
    private  String    cate_total_num;
    private  String    cate_last_num;
    /**
     * tips_content is stored exactly as given, with no trimming, length limit or escaping.
     */
    private  String     tips_content;
    private  String     headimgurl;
    private  String     nickname;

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

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getTips_id() {
        return tips_id;
    }

    public void setTips_id(String tips_id) {
        this.tips_id = tips_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_subhead() {
        return cate_subhead;
    }

    public void setCate_subhead(String cate_subhead) {
        this.cate_subhead = cate_subhead;
    }

    public String getCate_read_num() {
        return cate_read_num;
    }

    public void setCate_read_num(String cate_read_num) {
        this.cate_read_num = cate_read_num;
    }

    public String getCate_total_num() {
        return cate_total_num;
    }

    public void setCate_total_num(String cate_total_num) {
        this.cate_total_num = cate_total_num;
    }

    public String getCate_last_num() {
        return cate_last_num;
    }

    public void setCate_last_num(String cate_last_num) {
        this.cate_last_num = cate_last_num;
    }

    public String getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(String collect_status) {
        this.collect_status = collect_status;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
