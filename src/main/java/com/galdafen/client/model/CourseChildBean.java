/*
 * Inherits every CoursesBean field and adds oldprices, a second price string that is kept apart
 * from prices.
 */
package com.galdafen.client.model;

/**
 * 课程列表实体（课程字段见CoursesBean）
 */
public class CourseChildBean extends CoursesBean {
    private String oldprices;

    public String getOldprices() {
        return oldprices;
    }

    public void setOldprices(String oldprices) {
        this.oldprices = oldprices;
    }
}
