/*
 * Holds a name, vids and minutes as Strings plus a selection flag, with plain accessors and no
 * other logic.
 */
package com.galdafen.client.model;

public class VideoCulumsBean {
    private  String  name;
    private  String  vids;
    private  String  minutes;
   /**
    * isSeleted starts false for every new instance, and only setSeleted changes it; nothing here
    * touches other instances, so keeping the flags consistent across a list is up to the caller.
    */
   private boolean  isSeleted=false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVids() {
        return vids;
    }

    public void setVids(String vids) {
        this.vids = vids;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }
}
