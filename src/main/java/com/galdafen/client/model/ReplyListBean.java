/*
 * Plain holder for one reply or like notice, with eight String fields and a getter and setter for
 * each. Nothing here checks, trims or defaults a value, so a field that was never set stays null.
 * Times such as addtime, and all other values, stay as text.
 */
package com.galdafen.client.model;

/**
 * 回复我的/收到的赞实体
 */
public class ReplyListBean {
    private String pid;
    private String type;
    private String headimgurl;
    private String nickname;
    private String addtime;
    private String contents;
    private String desc;
    private String b_content;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The accessor names keep the underscore of b_content, so getB_content and setB_content pair
     * with that field by name.
     */
    public String getB_content() {
        return b_content;
    }

    public void setB_content(String b_content) {
        this.b_content = b_content;
    }
}
