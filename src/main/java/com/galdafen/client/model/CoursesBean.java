/*
 * The six string fields that CourseChildBean inherits, and the record type that CourseDetailBean
 * holds in its courses list.
 */
package com.galdafen.client.model;

/**
 * 相关课程实体
 */
public class CoursesBean {
    private String aid;
    /**
     * isvideo is a string, not a boolean, so any test on it uses equals on text.
     */
    private String isvideo;
    private String thumb;
    private String title;
    private String salenum;
    /**
     * prices and salenum stay strings; a value such as "99.00" is kept exactly as given, so
     * formatting and totals are left to the caller.
     */
    private String prices;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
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

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }
}
