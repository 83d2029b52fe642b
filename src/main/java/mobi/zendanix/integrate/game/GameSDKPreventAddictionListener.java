/*
 * In the sm channel, this gets the SDK's prevent-addiction answer after login, but only when a
 * listener is set.
 */
package mobi.zendanix.integrate.game;

/**
 * 未成年人信息回调
 */
public interface GameSDKPreventAddictionListener {
    void onResult(boolean mustExitGame);
}
