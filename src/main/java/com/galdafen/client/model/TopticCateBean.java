/*
 * Holds one topic category record of nine String values, from id, name and icon through the
 * counts, description, is_hot and follow status, each with a getter and setter and no other logic.
 */
package com.galdafen.client.model;

public class TopticCateBean {
    private String  id;
   private String    topic_name;
   private String  topic_icon;
   /**
    * issue_num, solution_num and follow_num are Strings, so showing them needs no conversion but
    * sorting or adding them does; compared as text, "100" comes before "20".
    */
   private String  issue_num;
   private String  solution_num;
   private String  follow_num;
   private String  topic_desc;
   /**
    * is_hot and topic_follow_status are text flags, so checks on them compare strings with equals
    * and must handle null, since nothing here sets a default.
    */
   private String is_hot;
   private String   topic_follow_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_icon() {
        return topic_icon;
    }

    public void setTopic_icon(String topic_icon) {
        this.topic_icon = topic_icon;
    }

    public String getIssue_num() {
        return issue_num;
    }

    public void setIssue_num(String issue_num) {
        this.issue_num = issue_num;
    }

    public String getSolution_num() {
        return solution_num;
    }

    public void setSolution_num(String solution_num) {
        this.solution_num = solution_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public String getTopic_follow_status() {
        return topic_follow_status;
    }

    public void setTopic_follow_status(String topic_follow_status) {
        this.topic_follow_status = topic_follow_status;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
  this.is_hot = is_hot;
    }
}
