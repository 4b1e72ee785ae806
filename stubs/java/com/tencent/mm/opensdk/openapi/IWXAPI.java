/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk); the served versions lack isWXAppSupportAPI, which
 * the app calls. The API WXAPIFactory hands out reports that WeChat is not installed, so no payment is made.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
