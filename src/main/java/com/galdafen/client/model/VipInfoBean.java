/*
 * One membership plan: vip_type, vip_name, vip_money, a list of description lines in vip_desc, and
 * a selection flag that is never filled from input and only changes through setSelected.
 */
package com.galdafen.client.model;

import java.util.List;

/**
 * 会员套餐实体
 */
public class VipInfoBean {
    private String vip_type;
    private String vip_name;
    private String vip_money;
    /**
     * Null unless set; getVip_desc returns the stored list itself, not a copy.
     */
    private List<String> vip_desc;
    /**
     * Starts false for each new instance; the bean itself never clears it when another plan is
     * selected.
     */
    private boolean isSelected = false;

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_money() {
        return vip_money;
    }

    public void setVip_money(String vip_money) {
        this.vip_money = vip_money;
    }

    public List<String> getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(List<String> vip_desc) {
        this.vip_desc = vip_desc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
