/*
 * Represents one row of a multi-type list, where getItemType returns the public int type that
 * MultiItemEntity exposes so the adapter can pick a layout. The other fields carry the row's text,
 * counts, author values and image list. The class has no explicit constructor, so a caller builds
 * it empty, fills fields through setters and sets the layout with setItemType.
 */
package com.galdafen.client.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 主题问题广场实体类
 *
 */
public class TopicListBean implements MultiItemEntity {

    //标题文本
    public static final int TITLE_ITEM_VIEW = 0;
    //无图
    public static final int CONTENT_ITEM_VIEW_STYLE1 = 1;
    //左图
    public static final int CONTENT_ITEM_VIEW_STYLE2 = 2;
    //右图
    public static final int CONTENT_ITEM_VIEW_STYLE3 = 3;
    //三张图
    public static final int CONTENT_ITEM_VIEW_STYLE4 = 4;
    /**
     * All issue fields are Strings and start as null, including counts such as views, zan_num and
     * replay_num, which need parsing before any arithmetic.
     */
    private String   issue_id;
    private String   questioner_uid;
    private String   title;
    private String   topic_content;
    private String   views;
    private String   zan_num;
    /**
     * is_anonymous is text rather than a boolean, so any check on it compares strings with equals
     * and must handle null.
     */
    private String   is_anonymous;
    private String   nickname;
    private String   headimgurl;
    private String   topic_name;
    private String   issue_follow_status;
    private String   replay_num;
    private String    addtime;
    /**
     * images may be null or hold any number of entries, and nothing here checks the list against
     * the chosen item type.
     */
    private List< String> images;

    /**
     * headerTitle and headerContent are kept apart from title and topic_content, so a header row
     * and a content row can use separate fields.
     */
    private String headerTitle;
    private String headerContent;
    /**
     * type has no initializer, so a new instance reports 0, which equals TITLE_ITEM_VIEW; for
     * example, a row filled through setters but never given setItemType is reported by getItemType
     * as TITLE_ITEM_VIEW.
     */
    public int type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getQuestioner_uid() {
        return questioner_uid;
    }

    public void setQuestioner_uid(String questioner_uid) {
        this.questioner_uid = questioner_uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getIssue_follow_status() {
        return issue_follow_status;
    }

    public void setIssue_follow_status(String issue_follow_status) {
        this.issue_follow_status = issue_follow_status;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(String replay_num) {
        this.replay_num = replay_num;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * This setter and a direct write to the public type field have the same effect on what
     * getItemType returns.
     */
    public void setItemType(int itemType) {
        this.type = itemType;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(String headerContent) {
        this.headerContent = headerContent;
    }
}
