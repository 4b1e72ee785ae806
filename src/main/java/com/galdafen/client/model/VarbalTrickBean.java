/*
 * One category: cat_name and cat_desc, plus child_arr, a list of VarbalTrickChildBean
 * sub-categories, which gives a two-level tree.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 话术分类实体
 */
public class VarbalTrickBean {
    private String cat_name;
    private String cat_desc;
    /**
     * Null unless set; the getter returns the stored list, not a copy.
     */
    private List<VarbalTrickChildBean> child_arr;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public void setCat_desc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    public List<VarbalTrickChildBean> getChild_arr() {
        return child_arr;
    }

    public void setChild_arr(List<VarbalTrickChildBean> child_arr) {
        this.child_arr = child_arr;
    }
}
