/*
 * Combines one course's scalar strings with two nested lists, TutorsBean and CoursesBean, so a
 * single object carries both. Every field is private, has a matching getter and setter, starts
 * null, and is stored exactly as passed.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 课程详情实体
 */
public class CourseDetailBean {
    private String aid;
    private String title;
    private String prices;
    private String salenum;
    private String thumb;
    /**
     * vids is one string; this class does no splitting or parsing of it.
     */
    private String vids;
    /**
     * iscollect and paystatus are text flags rather than booleans, so any check on them must
     * compare strings with equals.
     */
    private String iscollect;
    private String paystatus;
    /**
     * nowminutes is stored as text; arithmetic on it needs parsing, and a null value must be
     * handled before Integer.parseInt, which throws on null.
     */
    private String nowminutes;
    /**
     * Both lists are kept by reference and stay null until set, so callers must check for null
     * before iterating.
     */
    private List<TutorsBean> tutors;
    private List<CoursesBean> courses;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVids() {
        return vids;
    }

    public void setVids(String vids) {
        this.vids = vids;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getNowminutes() {
        return nowminutes;
    }

    public void setNowminutes(String nowminutes) {
        this.nowminutes = nowminutes;
    }

    public List<TutorsBean> getTutors() {
        return tutors;
    }

    public void setTutors(List<TutorsBean> tutors) {
        this.tutors = tutors;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }
}
