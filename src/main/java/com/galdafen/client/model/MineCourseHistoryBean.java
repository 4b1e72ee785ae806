/*
 * Five string fields; unlike MineCourseBean, this class includes aid, the same field name that
 * CoursesBean uses.
 */
package com.galdafen.client.model;

/**
 * 观看历史实体
 */
public class MineCourseHistoryBean {
    private String aid;
    private String thumb;
    private String title;
    private String name;
    /**
     * programs is stored as a single string; any numeric or list meaning has to be parsed by the
     * caller, and the value may be null.
     */
    private String programs;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrograms() {
        return programs;
    }

    public void setPrograms(String programs) {
        this.programs = programs;
    }
}
