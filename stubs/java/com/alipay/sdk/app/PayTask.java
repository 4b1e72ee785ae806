/*
 * Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. No payment can be
 * made: pay() returns at once with Alipay's result string for an order not paid
 * (resultStatus={4000};memo={...};result={}), so the app reports a failed payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用,订单未支付};result={}";
    }
}
