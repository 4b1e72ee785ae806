/*
 * Holds one record of seven String values, id, solution_id, c_uid, nickname, headimg, addtime and
 * c_content, with a getter and setter each and no other logic.
 */
package com.galdafen.client.model;

public class SolutionChildBean {
    private String id;
    private String solution_id;
    private String c_uid;
    private String nickname;
    private String headimg;
    /**
     * addtime is stored as raw text, and nothing here parses or orders it, so sorting by time
     * needs the caller to read the string format.
     */
    private String addtime;
    private String c_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolution_id() {
        return solution_id;
    }

    public void setSolution_id(String solution_id) {
        this.solution_id = solution_id;
    }

    public String getC_uid() {
        return c_uid;
    }

    public void setC_uid(String c_uid) {
        this.c_uid = c_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
