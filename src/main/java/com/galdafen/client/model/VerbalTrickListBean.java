/*
 * One list entry with id, content and is_limit, all Strings; is_limit stays text and is never
 * turned into a boolean here.
 */
package com.galdafen.client.model;

/**
 * 话术列表实体
 */
public class VerbalTrickListBean {
    private String id;
    private String content;
    private String is_limit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }
}
