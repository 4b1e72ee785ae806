/*
 * Groups catid, catname and catdesc with a list of CourseChildBean entries, which forms a
 * two-level tree of categories and courses.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 课程分类实体
 */
public class CourseBean {
    private String catid;
    private String catname;
    private String catdesc;
    /**
     * Null until setChild runs and possibly empty after that; the list is stored by reference, not
     * copied.
     */
    private List<CourseChildBean> child;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatdesc() {
        return catdesc;
    }

    public void setCatdesc(String catdesc) {
        this.catdesc = catdesc;
    }

    public List<CourseChildBean> getChild() {
        return child;
    }

    public void setChild(List<CourseChildBean> child) {
        this.child = child;
    }
}
