/*
 * Seven string fields for one order entry; it repeats the aid, isvideo, thumb and title fields of
 * CoursesBean but does not extend that class.
 */
package com.galdafen.client.model;

/**
 * 我的订单实体
 */
public class MineOrdersBean {
    /**
     * osn and aid are separate ids held as strings, and neither is derived from the other.
     */
    private String osn;
    private String aid;
    private String isvideo;
    private String thumb;
    private String title;
    /**
     * payprice and status_name are stored as given; a price such as "0.01" stays text, so totals
     * need parsing first.
     */
    private String payprice;
    private String status_name;

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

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

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
