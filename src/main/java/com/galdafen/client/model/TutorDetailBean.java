/*
 * Represents one row of a multi-type list, where the public int type, returned by getItemType for
 * MultiItemEntity, picks the layout. One class carries both the tutor values, such as
 * tutorNickName and the tutor counts, and the article values, such as title and the thumbnails, so
 * a single list can mix a header row with content rows. Every value comes in through the single
 * constructor, and setters allow later edits.
 */
package com.galdafen.client.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TutorDetailBean implements MultiItemEntity {
    //头
    public static final int HEADER_VIEW = 0;
    //标题文本
    public static final int TITLE_ITEM_VIEW = 1;
    //视频
    public static final int CONTENT_ITEM_VIEW_STYLE1 = 2;
    //热文
    public static final int CONTENT_ITEM_VIEW_STYLE2 = 3;
    //其他
    public static final int CONTENT_ITEM_VIEW_STYLE3 = 4;
    /**
     * userid and follow_status sit beside the tutor fields, and the constructor fills them for
     * every row, whatever its type.
     */
    private String userid;
    private String adddate;
    private String aid;
    private String styles;
    private String title;
    private String thumb1;
    private String thumb2;
    private String thumb3;
    private String nickname;
    private String views;
    private String zans;
    /**
     * itemType1 is a String separate from the int type and has no effect on getItemType.
     */
    private String itemType1;
    /**
     * The tutor values are all Strings, including the counts, so they need parsing before any
     * arithmetic and are null whenever the caller passed null.
     */
    private String tutorHeading;
    private String tutorNickName;
    private String tutorZanCount;
    private String tutorStuCount;
    private String tutorFansNum;
    private String tutorAttentionNum;
    private String tutorQuestionNum;
    private String tutorAnswerNum;
    private String follow_status;
    /**
     * type is public and read by both getItemType and getType, so assigning it directly or through
     * setType changes the layout the same way; for example, setType(CONTENT_ITEM_VIEW_STYLE1)
     * makes getItemType return 2.
     */
    public int type;

    /**
     * This is the only constructor, so every row must supply all twenty-two arguments, and a row
     * that needs only some of the values still passes the rest, for example as null. Twenty-one of
     * the arguments are adjacent Strings, so passing two in the wrong order compiles and silently
     * stores each value in the other field.
     */
    public TutorDetailBean(int type, String userid, String follow_status, String tutorHeading,
                           String tutorNickName, String tutorZanCount, String tutorStuCount,
                           String tutorFansNum, String tutorAttentionNum, String tutorQuestionNum,
                           String tutorAnswerNum, String adddate, String aid, String itemType1, String styles, String title, String thumb1, String thumb2,
                           String thumb3, String nickname, String views, String zans) {
        this.type = type;
        this.userid = userid;
        this.follow_status = follow_status;
        this.tutorHeading = tutorHeading;
        this.tutorNickName = tutorNickName;
        this.tutorZanCount = tutorZanCount;
        this.tutorStuCount = tutorStuCount;
        this.tutorFansNum = tutorFansNum;
        this.tutorAttentionNum = tutorAttentionNum;
        this.tutorQuestionNum = tutorQuestionNum;
        this.tutorAnswerNum = tutorAnswerNum;
        this.adddate = adddate;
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

    }
    /**
     * getItemType returns type unchanged, with no range check, so a value outside 0 to 4 reaches
     * the adapter as it is.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getTutorHeading() {
        return tutorHeading;
    }

    public void setTutorHeading(String tutorHeading) {
        this.tutorHeading = tutorHeading;
    }

    public String getTutorNickName() {
        return tutorNickName;
    }

    public void setTutorNickName(String tutorNickName) {
        this.tutorNickName = tutorNickName;
    }

    public String getTutorZanCount() {
        return tutorZanCount;
    }

    public void setTutorZanCount(String tutorZanCount) {
        this.tutorZanCount = tutorZanCount;
    }

    public String getTutorStuCount() {
        return tutorStuCount;
    }

    public void setTutorStuCount(String tutorStuCount) {
        this.tutorStuCount = tutorStuCount;
    }

    public String getTutorFansNum() {
        return tutorFansNum;
    }

    public void setTutorFansNum(String tutorFansNum) {
        this.tutorFansNum = tutorFansNum;
    }

    public String getTutorAttentionNum() {
        return tutorAttentionNum;
    }

    public void setTutorAttentionNum(String tutorAttentionNum) {
        this.tutorAttentionNum = tutorAttentionNum;
    }

    public String getTutorQuestionNum() {
        return tutorQuestionNum;
    }

    public void setTutorQuestionNum(String tutorQuestionNum) {
        this.tutorQuestionNum = tutorQuestionNum;
    }

    public String getTutorAnswerNum() {
        return tutorAnswerNum;
    }

    public void setTutorAnswerNum(String tutorAnswerNum) {
        this.tutorAnswerNum = tutorAnswerNum;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
