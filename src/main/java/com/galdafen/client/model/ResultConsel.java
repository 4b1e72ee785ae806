package com.galdafen.client.model;

/**
 * 接口返回结果实体
 */
public class ResultConsel {
    private String flag;
    private String msg;
    private String errcode;
    /**
     * The server sends an object or an array here; fastjson stores its JSON text, so callers parse it
     * again with JSONObject/JSONArray or JSON.parseObject.
     */
    private String data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
