/*
 * Stand-in for the Alipay client's PayTask (com.alipay.sdk.app): billing. payV2 answers as if the
 * user cancelled (resultStatus 6001) unless the stand-in server holds the order as paid, which only
 * a test can set (standin.ZendaNixApi.Order.paid); then it answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ZendaNixApi;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
        boolean paid = tradeNo.find() && ZendaNixApi.isPaid(tradeNo.group(1));
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
