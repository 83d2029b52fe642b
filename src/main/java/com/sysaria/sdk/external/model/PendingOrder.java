package com.sysaria.sdk.external.model;

/** An order whose payment was started but not finished, kept until its status is uploaded. */
public class PendingOrder {
    private final String orderId;
    private final String itemOrderId;

    public PendingOrder(String orderId, String itemOrderId) {
        this.orderId = orderId;
        this.itemOrderId = itemOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }
}
