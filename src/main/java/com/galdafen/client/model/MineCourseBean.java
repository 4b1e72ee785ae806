/*
 * Three strings and no identifier field, so entries cannot be matched by id using this class
 * alone.
 */
package com.galdafen.client.model;

/**
 * 我的课程实体
 */
public class MineCourseBean {
    private String thumb;
    private String title;
    /**
     * cat_name is raw text, not a reference to a CourseBean.
     */
    private String cat_name;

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

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
