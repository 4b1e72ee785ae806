/*
 * Represents one row of a multi-type list, where the public int type picks the row layout through
 * getItemType. MultiItemEntity requires getItemType, and the library's multi-item adapter reads it
 * to choose the layout registered for that value. The only constructor sets all sixteen values at
 * once, and setters allow later changes.
 */
package com.galdafen.client.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 知了首页实体类
 *
 */
public class RecommentBean implements MultiItemEntity{
    //标题文本
    public static final int TITLE_ITEM_VIEW = 0;
    //热门1（最热）
    public static final int CONTENT_ITEM_VIEW_STYLE1 = 1;
    //热门2（最正）
    public static final int CONTENT_ITEM_VIEW_STYLE2 = 2;
    //推荐3（大图分享）
    public static final int CONTENT_ITEM_VIEW_STYLE3 = 3;
    /**
     * isHide is exposed as isHide() and setHide(boolean), not getIsHide, following the usual
     * boolean accessor pattern.
     */
    private boolean  isHide;
    /**
     * bannerdatas stores the caller's list reference as given, and the getter returns that same
     * object, so changes made to the list show through every holder of it.
     */
    private List<BannerBean> bannerdatas;
    /**
     * itemType1 is a String kept apart from the int type, and getItemType never reads it, so
     * changing it does not change the row layout.
     */
    private String itemType1;
    private String aid;
    private String title;
    private String styles;
    private String views;
    private String nickname;
    private String zans;
    private String thumb1;
    private String thumb2;
    private String thumb3;
    /**
     * type is public and shared by getItemType and getType, so writing it directly or through
     * setType both switch the layout; for example, setting type to CONTENT_ITEM_VIEW_STYLE3 makes
     * getItemType return 3.
     */
    public int type;
    private String  adddate;
    private String  istop;
    private String  ishot;

    /**
     * Declaring this constructor removes the default one, so every instance needs all sixteen
     * arguments. Many of them are adjacent Strings in an order unlike the field order, such as
     * aid, itemType1, styles and title, so swapping two compiles without error and stores each
     * value in the wrong field.
     */
    public RecommentBean(int type, String adddate,boolean  isHide,List<BannerBean> bannerdatas,
                         String aid, String itemType1, String styles, String title,
                         String thumb1, String thumb2, String thumb3, String nickname, String views,
                         String zans,String  istop,String  ishot) {
        this.type= type;
        this.adddate = adddate;
        this.isHide=isHide;
        this.bannerdatas=bannerdatas;
        this.aid = aid;
        this.itemType1 = itemType1;
        this.styles = styles;
        this.title = title;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.nickname = nickname ;
        this.views = views;
        this.zans = zans;
        this.istop = istop;
        this.ishot = ishot;

    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public List<BannerBean> getBannerdatas() {
        return bannerdatas;
    }

    public void setBannerdatas(List<BannerBean> bannerdatas) {
        this.bannerdatas = bannerdatas;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getAdddate() {
        return adddate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public String getThumb2() {
        return thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getItemType1() {
        return itemType1;
    }

    public void setItemType1(String itemType1) {
        this.itemType1 = itemType1;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }
}
