/*
 * Single-method callback a view uses to ask its host to go back.
 */
package com.veldezo.zendanix.sdk.game.callback;

public interface BackListener {
    /**
     * activity的back事件回调
     */
    public void onBackRequested();
}
