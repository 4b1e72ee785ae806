/*
 * One category entry with id, cate_icon_new and title, three String fields with plain accessors,
 * each null until set.
 */
package com.galdafen.client.model;

/**
 * 锦囊分类实体
 */
public class TipsCate {
    private String id;
    private String cate_icon_new;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_icon_new() {
        return cate_icon_new;
    }

    public void setCate_icon_new(String cate_icon_new) {
        this.cate_icon_new = cate_icon_new;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
