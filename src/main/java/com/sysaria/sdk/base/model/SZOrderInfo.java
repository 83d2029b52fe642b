/*
 * Carries one purchase from the game to the SDK as plain fields with getters and setters; nothing
 * is checked or derived here. SysaRiaSDK.pay reads the item order id in every outcome it reports,
 * and treats a failure whose message equals that id as a cancel.
 */
package com.sysaria.sdk.base.model;

/** One purchase as the game hands it to the SDK. */
public class SZOrderInfo {
    private String itemName;
    private String itemDetail;
    private String itemPrice;
    private String itemOrderId;
    private String extraParams;
    /**
     * The only numeric field; it stays 0 when never set, while the string fields stay null.
     */
    private int gameServerId;
    private String itemJson;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }
}
