/*
 * Callback the pay way list uses to pass the chosen pay way and amount onward.
 */
package com.veldezo.zendanix.sdk.game.payment.ui;

public interface PayListener {

    void onPay(String payway, int amount, String serialNum);

}
