/*
 * Three unvalidated strings, prices, name and dates, each null until set.
 */
package com.galdafen.client.model;

/**
 * 我的优惠券实体
 */
public class MineCouponsBean {
    /**
     * prices is text, so "5.00" and "5" count as different values here; compare them numerically
     * only after parsing.
     */
    private String prices;
    private String name;
    private String dates;

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
