/*
 * Receives the init outcome; `GameSdkManager` calls `onInitSuccess` after a code "0" response.
 */
package com.veldezo.zendanix.sdk.game;

public abstract interface GameSdkInitListener
{
  public abstract void onInitSuccess();

  public abstract void onInitError(int code, String message);
}
