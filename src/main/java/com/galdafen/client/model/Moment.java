/*
 * Pairs one content string with a list of Comment objects; both fields are public and stored by
 * reference.
 */
package com.galdafen.client.model;

import java.util.ArrayList;

/**
 * 一条评论及其下的回复列表
 */
public class Moment {

    public String mContent;
    public ArrayList<Comment> mComment;

    public Moment(String content, ArrayList<Comment> comments) {
        this.mContent = content;
        this.mComment = comments;
    }
}
