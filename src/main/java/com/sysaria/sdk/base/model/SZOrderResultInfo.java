package com.sysaria.sdk.base.model;

/** The signed order the server returns when an order is created. */
public class SZOrderResultInfo {
    private String orderInfoJson;

    public void setOrderInfoJson(String orderInfoJson) {
        this.orderInfoJson = orderInfoJson;
    }
}
