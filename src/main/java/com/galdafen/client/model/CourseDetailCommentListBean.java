/*
 * Eight string fields for one course comment, each starting null with no validation.
 */
package com.galdafen.client.model;

/**
 * 课程评论列表实体
 */
public class CourseDetailCommentListBean {
    private String cid;
    private String headimgurl;
    private String nickname;
    private String contents;
    /**
     * adddate is raw text; this class does no date parsing or formatting.
     */
    private String adddate;
    /**
     * cmtnum and zans are counts kept as text, so "0" and null are two different states that a
     * caller must handle separately.
     */
    private String cmtnum;
    /**
     * passzan is a string flag, not a boolean, and it has no link to zans, so updating one leaves
     * the other unchanged.
     */
    private String passzan;
    private String zans;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getCmtnum() {
        return cmtnum;
    }

    public void setCmtnum(String cmtnum) {
        this.cmtnum = cmtnum;
    }

    public String getPasszan() {
        return passzan;
    }

    public void setPasszan(String passzan) {
        this.passzan = passzan;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }
}
