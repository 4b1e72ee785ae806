/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk); the served versions lack isWXAppSupportAPI, which
 * the app calls. The WeChat Pay request with the fields the app fills; IWXAPI never sends it.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
