/*
 * Payment outcomes: success and cancel carry nothing, while failure and the separate finish
 * callback each carry a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * 支付回调
 */
public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int code, String msg);

    void onPayCancel();

    void onPayFinished(int code, String msg);
}
