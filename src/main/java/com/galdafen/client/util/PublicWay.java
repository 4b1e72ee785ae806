package com.galdafen.client.util;

/**
 * 页面之间传递状态的公共标记
 */
public class PublicWay {

    /** 话题关注状态有变化，话题分类页返回时刷新 */
    public static boolean isAttTopic = false;

    /** 导师关注状态有变化，导师列表返回时刷新 */
    public static boolean isAttTeaAction = false;

    /** 话题有变化，话题列表返回时刷新 */
    public static boolean TopicAction = false;

    /** 话题列表头部的公告标题 */
    public static String noticeTitle;

    /** 话题列表头部的公告内容 */
    public static String noticeContents;
}
