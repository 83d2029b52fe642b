/*
 * Both outcomes of an exit request reach one listener, each with a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * 退出回调：onExit 确认退出，onCancel 不退出
 */
public interface GameSDKExitListener {
    void onExit(int code, String msg);

    void onCancel(int code, String msg);
}
